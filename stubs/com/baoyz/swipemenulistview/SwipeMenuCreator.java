// Stand-in for SwipeMenuListView (not served by any registry here).
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
