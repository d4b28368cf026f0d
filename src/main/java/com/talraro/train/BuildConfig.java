package com.talraro.train;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
