// Stand-in for MagicIndicator 1.x (net.lucode.hackware.magicindicator): what a MagicIndicator shows and forwards
// the pager's movement to.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    /** Builds the navigator's views; called when it is set on a MagicIndicator. */
    void onAttachToMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);
}
