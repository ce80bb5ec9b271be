package com.ralvalor.mediaconvergence.model;

public class UpdateInfo {
    public int isOld;
}
