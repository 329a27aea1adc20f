/**
 * Stand-in for MagicIndicator 1.7 (net.lucode.hackware.magicindicator, not served here), written
 * from the app's calls: what a MagicIndicator hosts and forwards the ViewPager's page events to.
 */
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();
}
