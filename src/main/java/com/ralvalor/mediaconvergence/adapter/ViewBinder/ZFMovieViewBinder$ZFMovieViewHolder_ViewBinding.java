/*
 * Connects a ZFMovieViewHolder's channel-name text, next-page text and nested RecyclerView to
 * views found by id under the given root, and clears them on unbind. Every lookup is required: a
 * missing id or a view of another type throws while the binding is being built, naming the quoted
 * field.
 */
package com.ralvalor.mediaconvergence.adapter.ViewBinder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.mediaconvergence.R;

public class ZFMovieViewBinder$ZFMovieViewHolder_ViewBinding implements Unbinder
{
	private ZFMovieViewBinder.ZFMovieViewHolder target;

	public ZFMovieViewBinder$ZFMovieViewHolder_ViewBinding(ZFMovieViewBinder.ZFMovieViewHolder target,
	                                                       View source)
	{
		this.target = target;

		target.tvChannelName = Utils.findRequiredViewAsType(
				source, R.id.tv_channel_name, "field 'tvChannelName'", TextView.class
		);
		target.tvNext = Utils.findRequiredViewAsType(
				source, R.id.tv_next_page, "field 'tvNext'", TextView.class
		);
		target.rcvList = Utils.findRequiredViewAsType(
				source, R.id.rcv_list, "field 'rcvList'", RecyclerView.class
		);
	}
	
	@Override
	public void unbind()
	{
		ZFMovieViewBinder.ZFMovieViewHolder target = this.target;
		// Unbind may run once; the null target left by the first call makes a second one throw.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		// The target is cleared before the fields so the check above catches any repeat call.
		this.target = null;

		target.tvChannelName = null;
		target.tvNext = null;
		target.rcvList = null;
	}
}
