/*
 * Page callback whose scroll, scroll-state and selection hooks all do nothing.
 */
package unnamed;

public final class EmptyPageChangeListener extends PageCallback
{

    @Override
    public final void onPageScrollStateChanged(int i)
    {
    }

    @Override
    public final void onPageScrolled(int i, float f, int j)
    {
    }

    @Override
    public final void onPageSelected(int i)
    {
    }

}
