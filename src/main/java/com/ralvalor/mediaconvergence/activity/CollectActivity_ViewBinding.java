/*
 * Connects CollectActivity's annotated view fields to the views in the given root: the constructor
 * looks each one up by id and casts it to the field's type, and unbind clears them again. A
 * missing view or a view of the wrong type makes the lookup fail at once, inside the constructor.
 */
package com.ralvalor.mediaconvergence.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.common.widget.StatusLayout;

public class CollectActivity_ViewBinding
        implements Unbinder {
    /**
     * Kept only so that unbind can null out the activity's fields; unbind sets it to null.
     */
    private CollectActivity target;

    public CollectActivity_ViewBinding(CollectActivity target, View source) {
        this.target = target;
        this.target.selectAll = Utils.findRequiredViewAsType(source , R.id.select_all , "field 'selectAll'", CheckBox.class);
        this.target.tvDelete = Utils.findRequiredViewAsType(source , R.id.tv_delete , "field 'tvDelete'", TextView.class);
        this.target.ctlBottom = Utils.findRequiredViewAsType(source , R.id.ctl_bottom , "field 'ctlBottom'", ConstraintLayout.class);
        this.target.mRecyclerView = Utils.findRequiredViewAsType(source , R.id.rcv_list , "field 'mRecyclerView'", RecyclerView.class);
        this.target.refreshLayout = Utils.findRequiredViewAsType(source , R.id.refresh_layout , "field 'refreshLayout'", SmartRefreshLayout.class);
        this.target.statusLayout = Utils.findRequiredViewAsType(source , R.id.status_layout , "field 'statusLayout'", StatusLayout.class);
    }

    @Override
    public void unbind() {
        // A second unbind call returns here, because the first call sets target to null.
        if (target == null) {
            return;
        }
        target.selectAll = null;
        target.tvDelete = null;
        target.ctlBottom = null;
        target.mRecyclerView = null;
        target.refreshLayout = null;
        target.statusLayout = null;
        target = null;
    }
}
