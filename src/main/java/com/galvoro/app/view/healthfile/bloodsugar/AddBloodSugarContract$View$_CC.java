package com.galvoro.app.view.healthfile.bloodsugar;

/**
 * Default implementation of AddBloodSugarContract.View#setPresenter for untyped callers.
 */
public final class AddBloodSugarContract$View$_CC {

  /**
   * Casts to Presenter; any other argument type throws ClassCastException.
   */
  public static void $default$setPresenter(AddBloodSugarContract.View _this, Object presenter) {
    _this.setPresenter((AddBloodSugarContract.Presenter) presenter);
  }
}
