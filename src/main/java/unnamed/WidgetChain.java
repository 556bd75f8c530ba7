/*
 * Mutable record for one chain of layout widgets, with its orientation, direction flag, index and
 * size, link flags and neighbouring widgets.
 */
package unnamed;

import java.util.ArrayList;

public final class WidgetChain{
    public final LayoutWidget widget;
    public final int orientation;
    public final boolean horizontal;
    public int chainIndex;
    public int chainSize;
    public boolean hasLeftLink;
    public boolean hasRightLink;
    public boolean hasTopLink;
    public boolean hasBottomLink;
    public LayoutWidget leftWidget;
    public LayoutWidget rightWidget;
    public LayoutWidget topWidget;
    public LayoutWidget bottomWidget;
    public LayoutWidget startWidget;
    public LayoutWidget endWidget;
    public float weight;
    public ArrayList widgets;

    /**
     * Index, size and weight start at zero. The link flags start false, the widget references are
     * null, and widgets stays null after construction.
     */
    public WidgetChain(LayoutWidget widget, int orientation, boolean horizontal)
    {
        chainIndex = 0;
        chainSize = 0;
        weight = 0.0F;
        this.widget = widget;
        this.orientation = orientation;
        this.horizontal = horizontal;
    }
}
