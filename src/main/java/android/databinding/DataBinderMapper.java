/*
 * Resolves generated view bindings for the app's twelve data-bound layouts. getDataBinder switches
 * on a layout resource id and hands the view to the matching binding class's static bind method.
 * getLayoutId turns a root view tag of the form layout/<name>_0 into one of those same ids, so
 * both methods cover the same set of layouts. convertBrIdToString maps numeric binding-field ids
 * back to names, and only the catch-all field exists. The class keeps no state beyond constants.
 */
package android.databinding;

import android.view.View;

class DataBinderMapper {
  final static int TARGET_MIN_SDK = 18;
  public DataBinderMapper() {
  }
  /**
   * Each case passes the already inflated view and the component to the generated bind method. An
   * id that isn't listed returns null rather than throwing, so a caller has to treat null as "not
   * one of these layouts".
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    switch(layoutId) {
      case com.fenteno.base.R.layout.activity_compass_themes:
        return com.fenteno.base.databinding.ActivityCompassThemesBinding.bind(view, bindingComponent);
      case com.fenteno.base.R.layout.activity_exit:
        return com.fenteno.base.databinding.ActivityExitBinding.bind(view, bindingComponent);
      case com.fenteno.base.R.layout.activity_rating:
        return com.fenteno.base.databinding.ActivityRatingBinding.bind(view, bindingComponent);
      case com.fenteno.base.R.layout.activity_sponsored:
        return com.fenteno.base.databinding.ActivitySponsoredBinding.bind(view, bindingComponent);
      case com.fenteno.base.R.layout.digital_layout:
        return com.fenteno.base.databinding.DigitalLayoutBinding.bind(view, bindingComponent);
      case com.fenteno.base.R.layout.history_layout:
        return com.fenteno.base.databinding.HistoryLayoutBinding.bind(view, bindingComponent);
      case com.fenteno.base.R.layout.history_map_layout:
        return com.fenteno.base.databinding.HistoryMapLayoutBinding.bind(view, bindingComponent);
      case com.fenteno.base.R.layout.item_history:
        return com.fenteno.base.databinding.ItemHistoryBinding.bind(view, bindingComponent);
      case com.fenteno.base.R.layout.main_toolbar:
        return com.fenteno.base.databinding.MainToolbarBinding.bind(view, bindingComponent);
      case com.fenteno.base.R.layout.map_layout:
        return com.fenteno.base.databinding.MapLayoutBinding.bind(view, bindingComponent);
      case com.fenteno.base.R.layout.speed_layout:
        return com.fenteno.base.databinding.SpeedLayoutBinding.bind(view, bindingComponent);
      case com.fenteno.base.R.layout.toolbar:
        return com.fenteno.base.databinding.ToolbarBinding.bind(view, bindingComponent);
    }
    return null;
  }
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Returns null for every id, so the multi-root path produces no binding for any layout here.
    return null;
  }
  int getLayoutId(String tag) {
    // A null tag returns 0, the same value as an unknown tag; 0 is never a valid resource id.
    if (tag == null) {
      return 0;
    }
    final int code = tag.hashCode();
    // Switching on hashCode narrows the tag to one candidate cheaply. The equals check inside each
    // case then rejects any other tag that shares that hash, and a mismatch breaks out to the
    // final return 0.
    switch(code) {
      case -1419713885: {
        if(tag.equals("layout/map_layout_0")) {
          return com.fenteno.base.R.layout.map_layout;
        }
        break;
      }
      case -1306633709: {
        if(tag.equals("layout/activity_compass_themes_0")) {
          return com.fenteno.base.R.layout.activity_compass_themes;
        }
        break;
      }
      case -720764200: {
        if(tag.equals("layout/speed_layout_0")) {
          return com.fenteno.base.R.layout.speed_layout;
        }
        break;
      }
      case -474168601: {
        if(tag.equals("layout/digital_layout_0")) {
          return com.fenteno.base.R.layout.digital_layout;
        }
        break;
      }
      case -360263271: {
        if(tag.equals("layout/activity_rating_0")) {
          return com.fenteno.base.R.layout.activity_rating;
        }
        break;
      }
      case 215966618: {
        if(tag.equals("layout/activity_exit_0")) {
          return com.fenteno.base.R.layout.activity_exit;
        }
        break;
      }
      case 519370695: {
        if(tag.equals("layout/toolbar_0")) {
          return com.fenteno.base.R.layout.toolbar;
        }
        break;
      }
      case 1032743743: {
        if(tag.equals("layout/activity_sponsored_0")) {
          return com.fenteno.base.R.layout.activity_sponsored;
        }
        break;
      }
      case 1284350622: {
        if(tag.equals("layout/item_history_0")) {
          return com.fenteno.base.R.layout.item_history;
        }
        break;
      }
      case 1416896235: {
        if(tag.equals("layout/main_toolbar_0")) {
          return com.fenteno.base.R.layout.main_toolbar;
        }
        break;
      }
      case 1685936107: {
        if(tag.equals("layout/history_layout_0")) {
          return com.fenteno.base.R.layout.history_layout;
        }
        break;
      }
      case 2110448494: {
        if(tag.equals("layout/history_map_layout_0")) {
          return com.fenteno.base.R.layout.history_map_layout;
        }
        break;
      }
    }
    return 0;
  }
  String convertBrIdToString(int localId) {
    // Index 0 gives "_all", which matches BR._all; a negative or out-of-range id returns null
    // instead of throwing.
    if (localId >= 0 && localId < InnerBrLookup.sKeys.length) {
        return InnerBrLookup.sKeys[localId];
    }
    return null;
  }
  /**
   * Holding the array in a nested class means it is built only when convertBrIdToString first
   * reads it.
   */
  private static class InnerBrLookup {
    static String[] sKeys = new String[]{
      "_all"};
  }
}
