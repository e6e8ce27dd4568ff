/*
 * Supplies a ViewPager with one page per layout id. Each page is inflated when the pager asks for
 * it, added to the container and returned as its own key, then removed when the pager drops it.
 */
package unnamed;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galnovio.ios11.ipanel11.control.panel.R;

/**
 * One intro page per layout in pages.
 */
public class IntroPagerAdapter extends PagerAdapter {
    /**
     * The array order is the page order, and getCount reads its length on every call.
     */
    public int[] pages = new int[]{R.layout.intro_page_1, R.layout.intro_page_2, R.layout.intro_page_3};
    private LayoutInflater inflater;

    public IntroPagerAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This comparison works because instantiateItem returns the page view itself as the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false so the container's layout params apply, while the next line does
        // the single addView.
        View view = inflater.inflate(pages[position], container, false);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
