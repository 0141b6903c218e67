package J1;

import androidx.viewpager2.widget.ViewPager2;

/**
 * androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback under its shrunk name: c = onPageSelected.
 */
public abstract class i_2 extends ViewPager2.OnPageChangeCallback {
    public void c(int position) {
    }

    @Override
    public void onPageSelected(int position) {
        c(position);
    }
}
