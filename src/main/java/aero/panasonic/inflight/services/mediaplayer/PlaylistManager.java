package aero.panasonic.inflight.services.mediaplayer;

import aero.panasonic.inflight.services.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Vector;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This utility class holds the list of mediaItems and maintains the current playback position.
 * Manages shuffle and repeat modes.
 */
class PlaylistManager
{
    private static final String TAG = PlaylistManager.class.getSimpleName();
    /**
     * Matches a bracketed token that starts with three letters and an underscore. The greedy
     * \p{Print}* runs to the last ')' it can reach.
     */
    public static final Pattern MEDIA_URI_PATTERN = Pattern.compile("\\([a-z,A-Z]{3}_\\p{Print}*\\)");
    private static int NO_INDEX = -1;
    private int currentItemIndex;
    private int previousItemIndex;
    private int mRepeatMode;
    private boolean shuffle;
    private int insertPosition;
    private int shuffleIndex;
    private Vector<Integer> shuffleOrder;
    private Vector<MediaItem> mediaItems;
    private ArrayList<IPlayListEventListener> listeners;
    private Map<String, String> uriByKey;
    private Map<String, String> uriMapByKey;
    private String lastUri;
    private String currentUri;

    /**
     * Sets the current index.
     * @param index index to set
     * @param playNaturallyEnd flag indicates if playlist/movie is naturally ended
     * @return false if the index is not accepted or playback naturally returned to the first item. Otherwise true
     */
    protected final boolean setCurrentIndex( int index, boolean playNaturallyEnd)
    {
        boolean currentIndex = true;

        switch(this.mRepeatMode)
        {
            // With no repeat, a valid index is accepted. Landing on the first item, or on the
            // first shuffled item, after a natural end reports false so playback can stop instead
            // of looping.
            case 0:
                // no repeat: only valid indices are accepted
                if (this.isValidIndex(index))
                {
                    if (index != this.currentItemIndex)
                    {
                        this.previousItemIndex = this.currentItemIndex;
                    }

                    this.currentItemIndex = index;

                    if (!this.shuffle)
                    {
                        if (index == 0)
                        {
                            currentIndex = !playNaturallyEnd;
                        }
                    }
                    else
                    {
                        if (index == this.shuffleOrder.get(0))
                        {
                            currentIndex = !playNaturallyEnd;
                        }
                    }
                }

                else
                {
                    currentIndex = false;
                }
                break;

            case 1:
                // Repeat mode 1 keeps the current item on a natural end and only follows an
                // explicit index.
                this.currentItemIndex = playNaturallyEnd ? this.currentItemIndex : index;

                break;

            case 2:
                // Repeat mode 2 takes the index without a range check.
                this.currentItemIndex = index;
                break;

            default:
                currentIndex = false;
                break;
        }

        Log.v(TAG, "playlistSetCurrentItemIndex() playNaturallyEnd = " + playNaturallyEnd
                + ", currentIndex = " + index + ", result = " + currentIndex);
        Log.v(TAG, "playlistSetCurrentItemIndex(), mCurrentItemIndex = " + this.currentItemIndex
                + ", PreviousItemIndex = " + this.previousItemIndex);

        // Listeners are told about the index change even when the index was rejected.
        if (this.listeners != null)
        {
            for (IPlayListEventListener listener : this.listeners)
            {
                if (listener != null)
                {
                    listener.onPlayListIndexChange();
                }
            }
        }

        return currentIndex;
    }

    /**
     * Moves a range of items within the play list.
     * @param fromIndex index of the first item to move
     * @param numberOfItems number of items to move
     * @return true is move is successful. Otherwise false.
     * @param toIndex index of new location for item
     */
    protected final boolean moveItems(int fromIndex, int numberOfItems, int toIndex)
    {
        Log.v(TAG, "playlistItemReorderByIndex() startIndex = " + fromIndex
                + ", length = " + numberOfItems
                + ", insertBefore " + toIndex
                );

        Log.v(TAG, "playlistItemReorderByIndex() mMediaListInfo.size() = " + this.mediaItems.size());

        boolean isMoveValid = false;

        int sizeOfPlayList = this.mediaItems.size();

        // Rejects a range that runs past the end, and a negative toIndex.
        if ((fromIndex < 0) || (numberOfItems <= 0)
                || (fromIndex + numberOfItems > sizeOfPlayList)
                || (toIndex < 0))
        {
            Log.v(TAG, "playlistItemReorderByIndex() invalid params");
        }
        else
        {
            // The current item is captured before the move so its new position can be found by
            // identity of content afterwards.
            MediaItem currentItem = this.mediaItems.get(this.currentItemIndex);
            List<MediaItem> movedItems = new ArrayList<>(this.mediaItems.subList(fromIndex, fromIndex + numberOfItems));
            this.mediaItems.removeAll(movedItems);
            // toIndex counts positions in the list before removal, so numberOfItems is subtracted
            // when toIndex lies after the start of the moved range.
            // With A B C D E, fromIndex 1, numberOfItems 2 and toIndex 4, the list becomes A D E
            // after removal and A D B C E after insertion, so B and C land before E.
            this.mediaItems.addAll(toIndex > fromIndex ? Math.max(toIndex - numberOfItems, fromIndex) : toIndex, movedItems);
            this.previousItemIndex = this.currentItemIndex;
            this.currentItemIndex = this.mediaItems.indexOf(currentItem);
            isMoveValid = true;

            if (this.listeners != null)
            {
                for (IPlayListEventListener listener : this.listeners)
                {
                    if (listener != null)
                    {
                        listener.onPlayListIndexChange();
                    }
                }
            }
        }

        return isMoveValid;
    }

    /**
     * Adds media items (user entries) into the play list.
     * @param mediaItemsList list of media items to insert at the current insert position
     */
    protected final void addItems(ArrayList<MediaItem> mediaItemsList)
    {
        Log.v(TAG, "PlaylistMgr playlistSetInfo: " + this.mediaItems.size() + " mCurrentItemIndex: "
                + this.currentItemIndex + " mPreviousItemIndex: "
                + this.previousItemIndex + " mIndexPositionToAddMedia: " + this.insertPosition);

        // An empty playlist restarts all positions at zero, so the first batch becomes the current
        // item.
        if (this.mediaItems.size() == 0)
        {
            Log.v(TAG, "Setting the current index to first item");
            this.previousItemIndex = 0;
            this.currentItemIndex = 0;
            this.insertPosition = 0;
        }

        if (mediaItemsList != null)
        {
            int position = this.insertPosition;
            Log.v(TAG, "Index position to add media: " + position);
            Iterator<MediaItem> iterator = mediaItemsList.iterator();

            while (iterator.hasNext())
            {
                MediaItem item = iterator.next();
                Log.d(TAG, "Media ITem added: " );
                // Items are inserted one after another from insertPosition, keeping their given
                // order.
                if ((position <= this.currentItemIndex) && (this.currentItemIndex < this.mediaItems.size()))
                {
                    ++this.currentItemIndex;
                }
                this.mediaItems.add(position, item);
                ++position;
            }
        }

        // insertPosition is only read here while it still points at an item.
        if (this.insertPosition < this.mediaItems.size())
        {
            this.mediaItems.get(this.insertPosition).getMediaUri();
        }
        // Later batches are appended at the end unless setInsertPosition is called again.
        this.insertPosition = this.mediaItems.size();
        Log.v(TAG, "After addition mMediaListInfo.size();: " + this.mediaItems.size());
        Log.v(TAG, "After addition mIndexPositionToAddMedia: " + this.insertPosition);

        if (this.shuffle)
        {
            this.reshuffle();
        }

        if (this.listeners != null)
        {
            Iterator<IPlayListEventListener> iterator = this.listeners.iterator();

            while (iterator.hasNext())
            {
                IPlayListEventListener listener = iterator.next();
                listener.onPlayListChange();
            }

        }
    }

    /**
     * Checks whether the given item is the current item.
     */
    protected final boolean containsItem(MediaItem item)
    {
        // Only the current item is compared, and it falls back to the first item when the index is
        // invalid.
        MediaItem currentItem = this.getCurrentItem();
        Log.v(TAG, "Current Media item: " + currentItem);

        if ((currentItem != null) && currentItem.equals(item))
        {
            Log.v(TAG, "MediaItem is in playlist at index: " + item);
            return true;
        }
        else
        {
            Log.v(TAG, "MediaItem is not in playlist at index: " + item);
            return false;
        }
    }

    protected PlaylistManager()
    {
        // shuffleOrder stays null until shuffle is first enabled.
        this.shuffleIndex = NO_INDEX;
        this.listeners = new ArrayList<>();
        this.mediaItems = new Vector<>();
        this.uriByKey = new HashMap<String, String>();
        this.uriMapByKey = new HashMap<String, String>();
    }

    /**
     * Builds a random order of all item indices, with the current item first, so that
     * shuffleOrder[0] is the item that was playing. shuffleOrder must already exist, which
     * setShuffle ensures.
     */
    private void reshuffle()
    {
        this.shuffleOrder.clear();

        if (this.currentItemIndex >= 0)
        {
            this.shuffleOrder.add(Integer.valueOf(this.currentItemIndex));
        }

        this.shuffleIndex = 0;
        Random random = new Random();

        while (this.shuffleOrder.size() < this.mediaItems.size())
        {
            int nextIndex;

            // Redraws until an unused index comes up. The size > 1 guard stops the draw from
            // repeating forever on a one-item list.
            do
            {
                nextIndex = random.nextInt(this.mediaItems.size());
            }
            while ((this.mediaItems.size() > 1) && (this.shuffleOrder.contains(nextIndex)));

            this.shuffleOrder.add(nextIndex);
        }
        Log.i(TAG, "length of mediaList: " + this.mediaItems.size() + " length of Shuffled list: " + this.shuffleOrder
               );
    }

    private boolean isValidIndex( int index)
    {
        return (index < 0) || (index >= this.mediaItems.size()) ? false : true;
    }

    public static void enableClosedCaption(boolean enabled)
    {
        Log.v(TAG, "PlaylistManager enableClosedCaption=" + enabled);
    }

    /**
     * An invalid current index makes remove throw before anything changes, so the exception is
     * logged and the list stays as it was.
     */
    protected final synchronized void replaceCurrentItem(MediaItem item)
    {
        Log.v(TAG, "MediaItem updated in playlist at index: " + this.currentItemIndex);
        ReentrantLock lock = new ReentrantLock();

        try
        {
            lock.lock();
            this.mediaItems.remove(this.currentItemIndex);
            this.mediaItems.add(this.currentItemIndex, item);
        }
        catch (Exception e)
        {
            Log.exception(e);
        }
        finally
        {
            lock.unlock();
        }
    }

    /**
     * Collects a value of every item in the play list.
     * @param key one of "mediaURL", "mediaURI" or "mediaParentURI"
     * @return the values, empty for any other key
     */
    protected final ArrayList<String> getValues(String key)
    {
        ArrayList<String> values = new ArrayList<String>();
        Log.v(TAG, "Key is: " + key);

        if (key.equals("mediaURL"))
        {
            for (MediaItem item : this.mediaItems)
            {
                // Null items are skipped, so the result can be shorter than the playlist.
                if (item != null)
                {
                    // MediaItem holds the media URL as its player id.
                    values.add(item.getPlayerId());
                }
            }
        }
        else if (key.equals("mediaURI"))
        {
            for (MediaItem item : this.mediaItems)
            {
                if (item != null)
                {
                    values.add(item.getMediaUri());
                }
            }
        }
        else if (key.equals("mediaParentURI"))
        {
            for (MediaItem item : this.mediaItems)
            {
                if (item != null)
                {
                    // MediaItem holds the parent URI as its id.
                    values.add(item.getId());
                }
            }
        }

        Log.v(TAG, "ArrayList is:");

        for (String value : values)
        {
            Log.v(TAG, "value  is:" + value);
        }

        return values;
    }

    public final void setLastUri(String uri)
    {
        // A uri that is itself a key is first replaced by the value stored for it. Either way the
        // result is cut down to its pattern match when there is one and kept whole otherwise, and
        // null stays null.
        if (this.uriByKey.containsKey(uri))
        {
            uri = this.uriByKey.get(uri);

            if (uri != null)
            {
                Matcher matcher = MEDIA_URI_PATTERN.matcher(uri);

                if (matcher.find())
                {
                    uri = matcher.group();
                }
            }
            else
            {
                uri = null;
            }

            this.lastUri = uri;
        }
        else
        {
            if (uri != null)
            {
                Matcher m = MEDIA_URI_PATTERN.matcher(uri);

                if (m.find())
                {
                    uri = m.group();
                }
            }
            else
            {
                uri = null;
            }

            this.lastUri = uri;
        }
    }

    protected final void updateCurrentUri(String uri)
    {
        this.setCurrentUri(uri);
        // The key falls back to uri itself, so containsKey is also true when uri is already a key.
        String key = findKeyForValue(uri, this.uriMapByKey);

        if (this.uriMapByKey.containsKey(key) && this.mediaItems.size() > 0)
        {
            this.getItem(this.currentItemIndex);
        }
    }

    public final void setCurrentUri(String uri)
    {
        // The same lookup as setLastUri, but against the current-uri map.
        if (this.uriMapByKey.containsKey(uri))
        {
            uri = this.uriMapByKey.get(uri);

            if (uri != null)
            {
                Matcher matcher = MEDIA_URI_PATTERN.matcher(uri);

                if (matcher.find())
                {
                    uri = matcher.group();
                }
            }
            else
            {
                uri = null;
            }

            this.currentUri = uri;
        }
        else
        {
            if (uri != null)
            {
                Matcher matcher = MEDIA_URI_PATTERN.matcher(uri);

                if (matcher.find())
                {
                    uri = matcher.group();
                }
            }
            else
            {
                uri = null;
            }

            this.currentUri = uri;
        }
    }

    protected final int indexOfUri(String uri)
    {
        Log.v(TAG, "mediaURI is:" + uri);
        int foundIndex = -1;
        int index = 0;
        Iterator<MediaItem> iterator = this.mediaItems.iterator();

        while (iterator.hasNext())
        {
            MediaItem item = iterator.next();

            if (item != null)
            {
                String itemUri = item.getMediaUri();

                // The last matching item wins, and -1 means no match. The counter advances only
                // for non-null items.
                if (itemUri.equals(uri))
                {
                    foundIndex = index;
                }

                ++index;
            }
        }

        Log.v(TAG, "Exists is:" + foundIndex);
        return foundIndex;
    }

    protected final void updateLastUri(String uri)
    {
        this.setLastUri(uri);
        String key = findKeyForValue(uri, this.uriByKey);

        if (this.uriByKey.containsKey(key) && this.mediaItems.size() > 0)
        {
            this.getItem(this.currentItemIndex);
        }
    }

    /**
     * Finds the key whose value contains the given text (or its three-letter code).
     * @return the key, or the given text if none matches
     */
    private static String findKeyForValue(String value, Map<String, String> map)
    {
        // Narrows the text to its first pattern match, so "x (abc_1) y" is searched as "(abc_1)".
        String searchText;

        if (value == null)
        {
            searchText = null;
        }
        else
        {
            searchText = value;
            Matcher matcher = MEDIA_URI_PATTERN.matcher(value);

            if (matcher.find())
            {
                searchText = matcher.group();
            }
        }

        if ((searchText != null) && (searchText.length() > 0))
        {
            Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
            Map.Entry<String, String> entry;

            while (iterator.hasNext())
            {
                entry = iterator.next();

                // HashMap iteration order is unspecified, so when several values contain the text,
                // which key is returned is not fixed.
                if (entry.getValue().contains(searchText))
                {
                    return entry.getKey();
                }
            }

            // As a fallback, the three characters after the opening bracket are searched alone.
            // "(abc_1)" has length 7 and falls back to "abc".
            if (searchText.length() > 5)
            {
                searchText = searchText.substring(1, 4).trim();

                if ((searchText != null) && (searchText.length() > 0))
                {
                    iterator = map.entrySet().iterator();

                    while (iterator.hasNext())
                    {
                        entry = iterator.next();

                        if (entry.getValue().contains(searchText))
                        {
                            return entry.getKey();
                        }
                    }
                }
            }

            // With no match, the input is handed back, so callers get either a key or their own
            // text.
            return value;
        }
        else
        {
            return value;
        }
    }

    /**
     * Returns the media item at the given index of the play list.
     * @param index index to retrieve the item
     *  @return the MediaItem or null if the index is invalid or holds no item.
     */
    protected final MediaItem getItem(int index)
    {
        Log.v(TAG, "Index for which to get mediaURI: " + index);

        if (this.isValidIndex(index))
        {
            MediaItem item = this.mediaItems.get(index);

            if (item != null)
            {
                Log.v(TAG, "Returning Media Item for uri " + item.getMediaUri());
                return item;
            }
        }

        return null;
    }

    /**
     * Sets the next position to add media item.
     * @param position index position to be set.
     */
    protected final void setInsertPosition(int position)
    {
        Log.v(TAG, "Setting the index position to: " + position);
        this.insertPosition = position;
    }

    /**
     *  Advances the current item index to the next position based on shuffle and repeat settings.
     * @param playNaturallyEnd flag indicates if playlist/movie is naturally ended
     * @return advanced index
     */
    protected final int advanceIndex(boolean playNaturallyEnd)
    {
        int advanceCurrentIndex = NO_INDEX;

        if (!this.shuffle)
        {
            // With repeat mode 1 and a natural end the position is kept, which replays the same
            // item.
            if (!playNaturallyEnd || this.mRepeatMode != 1)
            {
                // Without shuffle, currentItemIndex is stepped even past the end. With 3 items and
                // index 2 it becomes 3 while 0 is returned, so only the returned value is wrapped.
                this.previousItemIndex = this.currentItemIndex++;

                if (this.currentItemIndex >= this.mediaItems.size())
                {
                    advanceCurrentIndex = 0;
                }
                else
                {
                    advanceCurrentIndex = this.currentItemIndex;
                    this.previousItemIndex = this.currentItemIndex - 1;
                }

                Log.v(TAG, "advanceCurrentItemIndex..2: " + advanceCurrentIndex + ", "
                        + this.currentItemIndex + ", " + this.previousItemIndex);
            }
            else
            {
                advanceCurrentIndex = this.currentItemIndex;
                Log.v(TAG, "advanceCurrentItemIndex..1: " + advanceCurrentIndex + ", "
                        + this.currentItemIndex + ", " + this.previousItemIndex);
            }
        }
        else
        {
            if (!playNaturallyEnd || this.mRepeatMode != 1)
            {
                // In shuffle mode only shuffleIndex moves and wraps. currentItemIndex itself is
                // not changed here; only previousItemIndex follows the chosen item.
                if (++this.shuffleIndex >= this.shuffleOrder.size())
                {
                    this.shuffleIndex = 0;
                }

                advanceCurrentIndex = this.shuffleOrder.get(this.shuffleIndex);

                if (advanceCurrentIndex != this.currentItemIndex)
                {
                    this.previousItemIndex = this.currentItemIndex;
                }

                Log.v(TAG, "advanceCurrentItemIndex..4: " + advanceCurrentIndex + ", "
                        + this.currentItemIndex + ", " + this.previousItemIndex);
            }
            else
            {
                advanceCurrentIndex = this.shuffleOrder.get(this.shuffleIndex);

                if (advanceCurrentIndex != this.currentItemIndex)
                {
                    this.previousItemIndex = this.currentItemIndex;
                }

                Log.v(TAG, "advanceCurrentItemIndex..3: " + advanceCurrentIndex + ", "
                        + this.currentItemIndex + ", " + this.previousItemIndex);
            }
        }

        return advanceCurrentIndex;
    }

    /**
     * Returns the list of media items 
     * @return A list of media items in the play list.
     */
    protected final List<MediaItem> getMediaItems()
    {
        Log.v(TAG, "ArrayList is:");

        MediaItem item;

        // The update clause logs each item's URI after it is fetched.
        for (Iterator<MediaItem> iterator = this.mediaItems.iterator(); iterator.hasNext(); Log.v(TAG, "value  is:" + item.getMediaUri()))
        {
            item = iterator.next();
        }

        // This is the live list, not a copy, so a caller's changes alter the playlist.
        return this.mediaItems;
    }

    /**
     * Resets the item indices and the shuffle and repeat modes.
     */
    protected final void initialize()
    {
        Log.v(TAG, "initialize");
        // Items, listeners, the shuffle order and shuffleIndex are kept. Only positions and modes
        // are reset.
        this.currentItemIndex = NO_INDEX;
        this.previousItemIndex = NO_INDEX;
        this.mRepeatMode = 0;
        this.shuffle = false;
        this.insertPosition = 0;
    }

    /**
     * Returns the current media at the current item index. 
     *  @return the media item at the current item index. if this index is not valid, and
     *      there are items in the list, the first item is returned. otherwise null is returned.
     */
    protected final MediaItem getCurrentItem()
    {
        Log.v(TAG, "Returning mCurrentItem: index= " + this.currentItemIndex);
        MediaItem item;

        // An invalid index, such as -1 after flush or initialize, falls back to the first item
        // while any exist.
        if (this.isValidIndex(this.currentItemIndex))
        {
            item = this.mediaItems.get(this.currentItemIndex);
        }
        else if (this.mediaItems.size() > 0)
        {
            item = this.mediaItems.get(0);
        }
        else
        {
            item = null;
        }

        return item;
    }

    /** retrieves the current index
     * @return current index
    */
    protected final int playlistGetCurrentItemIndex()
    {
        Log.v(TAG, "Returning mCurrentItemIndex: " + this.currentItemIndex + ", previous item index: "
                + this.previousItemIndex);
        return this.currentItemIndex;
    }

    /** 
     * retrieves the current repeat mode 
     * @return current repeat mode: 0 none, 1 repeat current item, 2 repeat all
     * */
    protected final int playlistGetRepeatMode()
    {
        return this.mRepeatMode;
    }

    /** 
     *  Returns the shuffle mode status. 
     *  @return status of shuffle mode (ON or OFF)
     *  */
    protected final boolean playlistGetShuffleMode()
    {
        return this.shuffle;
    }

    /**
     * Indicates if the end of the play list has been reached.
     *  @return true if there are more items or the repeat mode is not NONE. otherwise false.
     */
    protected final boolean playlistHasNext()
    {
        boolean hasNext = true;

        switch(this.mRepeatMode)
        {
            case 0:
                if (this.shuffle)
                {
                    // Only repeat mode 0 can run out of items. Any other mode keeps the default of
                    // true.
                    hasNext = this.shuffleIndex != this.shuffleOrder.size() - 1;
                }
                else
                {
                    // An empty list with index -1 gives -1 == -1 and so reports no next item.
                    hasNext = this.currentItemIndex != this.mediaItems.size() - 1;
                }

                break;

            case 1:
            case 2:
            default:
                break;
        }

        return hasNext;
    }

    /**
     * Indicates if the beginning of the play list has been reached.
     * @return true if there are previous items or the repeat mode is not NONE. otherwise false.
     */
    protected final boolean playlistHasPrevious()
    {
        boolean hasPrevious = true;

        switch(this.mRepeatMode)
        {
            case 0:
                if (this.shuffle)
                {
                    // In shuffle mode the start is the first entry of the shuffle order, not index
                    // 0.
                    hasPrevious = this.shuffleIndex != 0;
                }
                else
                {
                    hasPrevious = this.currentItemIndex != 0;
                }

                break;

            case 1:
            case 2:
            default:
                break;
        }

        return hasPrevious;
    }

    /**
     * Removes the media item from the play list.
     * @param index Index of the item to remove
     * @return true if the item at index exists. Otherwise false.
     */
    protected final boolean playlistRemoveItemByIndex(int index)
    {
        boolean removed = false;

        if (this.mediaItems != null)
        {
            if (this.isValidIndex(index))
            {
                Log.v(TAG, "Removing the item at: " + index);

                // Removing the current item in shuffle mode moves to the next shuffled item, or,
                // when it was last in the order, to the first item for repeat-all or to the second
                // to last item otherwise.
                if (this.shuffle)
                {
                    if (index == this.currentItemIndex)
                    {
                        this.previousItemIndex = this.currentItemIndex;

                        if (this.shuffleOrder.get(this.shuffleOrder.size() - 1) == index)
                        {
                            this.shuffleIndex = this.mRepeatMode == 2 ? 0 : Math.max(0, this.shuffleOrder.size() - 2);
                            Log.v(TAG, "playlistRemoveItemByIndex(): mShuffleCurrentIndex = " + this.shuffleIndex);
                            this.currentItemIndex = this.shuffleOrder.get(this.shuffleIndex);
                        }
                        else
                        {
                            ++this.shuffleIndex;
                            this.currentItemIndex = this.shuffleOrder.get(this.shuffleIndex);
                        }
                    }
                }

                // Without shuffle, removing the current item when it is last moves to the first
                // item for repeat-all or to the one before it. Removing any other current item
                // leaves the index on the item that slides into its place.
                if (!this.shuffle && this.currentItemIndex == index && this.currentItemIndex == this.mediaItems.size() - 1)
                {
                    this.currentItemIndex = this.mRepeatMode == 2 ? 0 : this.currentItemIndex - 1;
                }

                // Items after the removed one shift down by one, so a later current index must
                // follow them.
                if (index < this.currentItemIndex)
                {
                    --this.currentItemIndex;
                }

                Log.v(TAG, "playlistRemoveItemByIndex(): after removing mCurrentItemIndex = " + this.currentItemIndex
                        + ", PreviousItemIndex: " + this.previousItemIndex);
                this.mediaItems.remove(index);
                // The next insertion point goes back to the end of the list.
                this.insertPosition = this.mediaItems.size();
                Log.v(TAG, "Setting the index position to add media to: " + this.insertPosition);


                if (this.listeners != null)
                {
                    for (IPlayListEventListener listener : this.listeners)
                    {
                        listener.onPlayListChange();
                    }
                }

                removed = true;
            }

            // Reshuffling runs even when nothing was removed, and puts the new current item first
            // in the order.
            if (this.shuffle)
            {
                this.reshuffle();
            }
        }

        return removed;
    }

    /**
     * Sets the repeat mode: 0 none, 1 repeat current item, 2 repeat all.
     */
    protected final void playlistSetRepeatMode(int repeatMode)
    {
        this.mRepeatMode = repeatMode;
    }

    protected final void addListener( IPlayListEventListener listener)
    {
        if (this.listeners != null)
        {
            this.listeners.add(listener);
        }
    }

    /**
     * Steps back to the previous position based on the shuffle setting.
     * The current index is not wrapped here; only the returned index is.
     * @return the previous index
     */
    protected final int retreatIndex()
    {
        int retreatedIndex;

        if (!this.shuffle)
        {
            // Without shuffle the current index can drop to -1 here, while the returned index
            // wraps to the last item.
            this.previousItemIndex = this.currentItemIndex--;
            retreatedIndex = this.currentItemIndex;

            if (retreatedIndex < 0)
            {
                retreatedIndex = this.mediaItems.size() - 1;
            }
        }
        else
        {
            // In shuffle mode only shuffleIndex moves and wraps; currentItemIndex is left as it
            // was.
            --this.shuffleIndex;

            if (this.shuffleIndex < 0)
            {
                this.shuffleIndex = this.shuffleOrder.size() - 1;
            }

            retreatedIndex = this.shuffleOrder.get(this.shuffleIndex);
        }

        Log.v(TAG, "decreaseCurrentItemIndex() currentItemIndex = " + retreatedIndex);
        return retreatedIndex;
    }

    /**
     * Releases all items and clears the listeners and key maps.
     */
    protected final void release()
    {
        // Items are released before the list is cleared. The key maps are set to null, so the
        // manager must not be used for URI lookups after this.
        this.listeners.clear();
        Iterator<MediaItem> it = this.mediaItems.iterator();

        while (it.hasNext())
        {
            MediaItem item = it.next();
            item.releaseMediaLocation();
            item.releaseDrm();
        }

        this.mediaItems.clear();

        if (this.shuffleOrder != null)
        {
            this.shuffleOrder.clear();
            this.shuffleOrder = null;
        }

        if (this.uriByKey != null)
        {
            this.uriByKey.clear();
            this.uriByKey = null;
        }

        if (this.uriMapByKey != null)
        {
            this.uriMapByKey.clear();
            this.uriMapByKey = null;
        }
    }

    public final String updateKeyMap(Map<String, String> map)
    {
        if (map != null)
        {
            // Entries are copied into the manager's own map, replacing the old ones. A null map
            // keeps the old entries.
            this.uriByKey.clear();
            Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();

            while (iterator.hasNext())
            {
                Map.Entry<String, String> entry = iterator.next();
                this.uriByKey.put(entry.getKey(), entry.getValue());
            }
        }

        // Returns the key for the last uri under the new map.
        return findKeyForValue(this.lastUri, this.uriByKey);
    }

    public final String updateCurrentKeyMap(Map<String, String> map)
    {
        if (map != null)
        {
            this.uriMapByKey.clear();
            Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();

            while (iterator.hasNext())
            {
                Map.Entry<String, String> entry = iterator.next();
                this.uriMapByKey.put(entry.getKey(), entry.getValue());
            }
        }

        // Returns the key for the current uri under the new map.
        return findKeyForValue(this.currentUri, this.uriMapByKey);
    }

    /**
     * Remove all the items from the playlist
     */
    protected final void flush()
    {
        if (this.mediaItems != null)
        {
            if (!this.mediaItems.isEmpty())
            {
                this.mediaItems.clear();
                Log.v(TAG, "In flush playlist");
                Log.v(TAG, "Reseting the item index");
                // The old position is kept as previous only when there was something to clear.
                this.previousItemIndex = this.currentItemIndex;
                this.currentItemIndex = NO_INDEX;
            }
        }

        if (this.shuffleOrder != null)
        {
            this.shuffleOrder.clear();
        }

        this.lastUri= "";
        this.currentUri= "";
    }

    /** 
     * Returns the previous item index.
     * @return the previous item index
     * */
    protected final int getPreviousIndex()
    {
        Log.v(TAG, "Returning mPreviousItemIndex: " + this.previousItemIndex);
        return this.previousItemIndex;
    }

    /**
     * set shuffle mode ON or OFF
     */
    protected final void setShuffle(boolean shuffle)
    {
        this.shuffle = shuffle;

        // Turning shuffle on rebuilds the order around the current item. Turning it off drops the
        // order but leaves shuffleIndex as it was.
        if (this.shuffle == true)
        {
            if (this.shuffleOrder == null)
            {
                this.shuffleOrder = new Vector<>();
            }

            this.reshuffle();
        }
        else if (this.shuffleOrder != null)
        {
            this.shuffleOrder.clear();
        }

    }
}
