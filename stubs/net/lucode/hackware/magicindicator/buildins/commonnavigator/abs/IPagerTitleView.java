/**
 * Stand-in for MagicIndicator 1.7 (net.lucode.hackware.magicindicator, not served here), written
 * from the app's calls: one title of a CommonNavigator.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** The title is being left; leavePercent goes 0..1. */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /** The title is being entered; enterPercent goes 0..1. */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
