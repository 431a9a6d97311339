package com.pelderex.MediaPlayer;

/**
 * Fish-eye view state, saved and restored through the native engine.
 */
public class FESaveStatusData
{
}
