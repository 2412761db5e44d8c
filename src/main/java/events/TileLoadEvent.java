package events;

/** A page strip or tile of a streamed document was downloaded. */
public class TileLoadEvent extends TileEventBase {
    public String contentPath;
    public boolean urgent;
    public Integer pageIndex;
    /** True when the page's root tile (not a detail tile) was loaded. */
    public boolean rootTileLoaded;
}
