/**
 * Stand-in for MagicIndicator 1.7 (net.lucode.hackware.magicindicator, not served here), written
 * from the app's calls: where a title sits inside the navigator, for the indicator.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

/**
 * Lacks the library's content bounds (mContentLeft and the rest) and its centre helpers.
 */
public class PositionData {
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;

    public int width() {
        return mRight - mLeft;
    }

    public int height() {
        return mBottom - mTop;
    }
}
