package com.elnolio.yjy;

/**
 * Variable ids of the binding layouts, as the binding classes and DataBinderMapperImpl number them.
 */
public class BR {
  public static final int _all = 0;

  public static final int presenter = 1;

  public static final int viewModel = 2;
}
