/*
 * Holds one sync conflict between playlist copies: the local and remote versions, each a map from
 * a string key to item lists, their timestamps in epoch milliseconds and the key that clashed. The
 * data is filled in through protected setters and read through public getters.
 */
package aero.panasonic.inflight.services.user.v2.playlist;

import aero.panasonic.inflight.services.user.v2.ConflictItem;
import aero.panasonic.inflight.services.user.v2.ConflictResolution;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class PlaylistConflictItem extends ConflictItem {

    protected long mLocalTimestamp;
    protected long mRemoteTimestamp;
	private String conflictingKey;
	private Map<String, List<PlaylistItem>> localPlaylist;
	private Map<String, List<PlaylistItem>> remotePlaylist;
	
	public String getConflictingKey() {
		return conflictingKey;
	}

	public Map<String, List<PlaylistItem>> getLocalPlaylist() {
		// Throws NullPointerException until setLocalPlaylist has stored a non-null map;
		// getRemotePlaylist follows the same rule for its map.
		return Objects.requireNonNull(localPlaylist);
	}

	protected Date getLocalTimestamp() {
		// A timestamp of zero or below, including the unset default, yields null instead of a
		// Date; e.g. 1000 gives a Date one second after the epoch.
		return mLocalTimestamp > 0 ? new Date(mLocalTimestamp): null;
    }

	public Map<String, List<PlaylistItem>> getRemotePlaylist() {
		return Objects.requireNonNull(remotePlaylist);
	}

	protected Date getRemoteTimestamp() {
		return mRemoteTimestamp > 0 ? new Date(mRemoteTimestamp): null;
    }
	
	protected void setConflictingKey(String conflictingKey) {
		this.conflictingKey = conflictingKey;
	}

	@Override
	public void resolveConflict(ConflictResolution resolution) {
		throw new NullPointerException();
	}

	protected void setLocalPlaylist(Map<String, List<PlaylistItem>> localPlaylist) {
		this.localPlaylist = localPlaylist;
	}

	protected void setLocalTimestamp(long pLocalTimestamp) {
        mLocalTimestamp = pLocalTimestamp;
    }

	protected void setRemotePlaylist(Map<String, List<PlaylistItem>> remotePlaylist) {
		this.remotePlaylist = remotePlaylist;
	}

	protected void setRemoteTimestamp(long pRemoteTimestamp) {
        mRemoteTimestamp = pRemoteTimestamp;
    }
}
