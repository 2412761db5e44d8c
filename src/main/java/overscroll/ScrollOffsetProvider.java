package overscroll;

/** The current vertical scroll offset of the view an OverScrollHelper watches. */
public interface ScrollOffsetProvider {
    int getScrollOffset();
}
