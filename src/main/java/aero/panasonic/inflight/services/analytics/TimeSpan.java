package aero.panasonic.inflight.services.analytics;

/**
 * A single span of time, from X to Y
 *
 */
final class TimeSpan implements Comparable {
	private long start;
	private long end;
	private int id;

	/**
	 * Check if this time span has a specific id
	 * 
	 * @param id
	 *            The id to query for
	 * @return True if id matches
	 */
	public final boolean hasId(int id) {
		return this.id == id;
	}

	/**
	 * Check if this span contains another timespan
	 * 
	 * @param other
	 *            The other time span to compare to
	 * @return True if contains, false otherwise
	 */
	public final boolean contains(TimeSpan other) {
		// Both ends are inclusive: [10,20] contains [10,20] and [12,15], but not [5,15].
		return this.start <= other.start && other.end <= this.end;
	}

	/**
	 * Create a new time span from start to end
	 * 
	 * @param id
	 *            Unique id of time span
	 * @param start
	 *            The start time
	 * @param end
	 *            The ending time
	 */
	public TimeSpan(int id, long start, long end) {
		this.id = id;
		this.start = start;
		this.end = end;
	}

	@Override
	public final int compareTo(Object another) {
		TimeSpan ts = (TimeSpan) another;
		return (this.start < ts.start) ? -1 : ((this.start == ts.start) ? 0 : 1);
	}

	@Override
	public final boolean equals(Object other) {
		return ((other instanceof TimeSpan) && (this.id == ((TimeSpan) other).id));
	}

	/**
	 * Get the length of the time span
	 * 
	 * @return The length of the time span
	 */
	public final long duration() {
		// A span from 10 to 25 gives 15. The constructor does not check order, so end before start
		// gives a negative value.
		return this.end - this.start;
	}
}
