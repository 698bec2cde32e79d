// Stand-in for MagicIndicator's IPagerIndicator: draws under the titles and follows the pager's scroll.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.ViewGroup;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPositionDataProvide(ViewGroup titles);
}
