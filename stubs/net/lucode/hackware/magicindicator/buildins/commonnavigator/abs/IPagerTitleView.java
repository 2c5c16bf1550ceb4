// Stand-in for MagicIndicator 1.x (net.lucode.hackware.magicindicator): a title that the CommonNavigator moves
// towards (enter) or away from (leave) the selected look as the pager scrolls; percent 1 is all the way.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);
}
