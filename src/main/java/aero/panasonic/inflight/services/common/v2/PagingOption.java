package aero.panasonic.inflight.services.common.v2;

/**
 * Plain holder. Offsets and page sizes are not checked, so negative or zero values pass through
 * unchanged.
 */
public class PagingOption {

    /**
     * Describes the option to set 'START'ing index from the beginning of the
     * list, or 'END'ing index from the end of the list.
     */
    enum Direction {
        /**
         * Takes value 'START' to set starting value of start index and goes
         * ascending.
         */
        START("start"),
        /**
         * Takes value 'END' to count the index from the end of the list.
         */
        END("end"),
        /**
         * Takes value 'UNDEFINED' to set error case.
         */
        UNDEFINED("undefined");

        /**
         * The lowercase form returned by toString.
         */
        private final String name;

        private Direction(String name) {
            this.name = name;
        }

        /**
         * Returns an enum value of Direction type for the given String value.
         *
         * @param enumValue directionType
         * @return Direction value.
         * @throws IllegalArgumentException if given string is not compatible to any of the values of
         *                                  Direction
         */
        static Direction fromString(String enumValue) throws IllegalArgumentException {
            // Matching ignores case, so "start" and "Start" both give START. An unknown name
            // throws IllegalArgumentException, and null fails on toUpperCase before any lookup.
            return Direction.valueOf(enumValue.toUpperCase());
        }

        /**
         * Returns the lowercase name, so fromString(d.toString()) gives back d.
         */
        @Override
        public final String toString() {
            return this.name;
        }
    }

    /**
     * Start offset of the given list from the specified Direction, ie., index to start from.
     */
    private int startOffset;

    /**
     * The number of records to be obtained in the list.
     */
    private int pageSize;

    /**
     * The Direction option to set the 'START'ing index from the beginning of the list, or 'END'ing
     * index from the end of the list.
     */
    private Direction direction;

    /**
     * Constructor; leaves the direction unset (null).
     *
     * @param startOffset The index of the first element to be obtained in the list.
     * @param pageSize    The number of records to be obtained in the list.
     */
    public PagingOption(int startOffset, int pageSize) {
        // A null direction here is distinct from UNDEFINED.
        this(startOffset, pageSize, null);
    }

    /**
     * Constructor
     *
     * @param startOffset The index of the first element to be obtained in the list.
     * @param pageSize    The number of records to be obtained in the list.
     * @param direction   The direction from where the offset should be pick up - either from the
     *                    start or end of the list.
     */
    public PagingOption(int startOffset, int pageSize, Direction direction) {
        this.startOffset = startOffset;
        this.pageSize = pageSize;
        this.direction = direction;
    }

    /**
     * Gives the Direction of the Paging Option.
     *
     * @return Direction of Paging Option.
     */
    public Direction getDirection() {
        return direction;
    }

    /**
     * Gives the page size of Paging Option.
     *
     * @return page size of PagingOption
     */
    public int getPageSize() {
        return pageSize;
    }

    /**
     * Gives the start offset of Paging Option.
     *
     * @return start offset of PagingOption.
     */
    public int getStartOffset() {
        return startOffset;
    }

    /**
     * Sets the Direction of Paging Option
     *
     * @param direction determines the direction from where the offset should be picked up -
     *                  either from the start or end of the list.
     */
    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    /**
     * Sets the page size of PagingOption.
     *
     * @param pageSize the maximum number of records given in the list
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Sets the start offset of Paging Option.
     *
     * @param startOffset the index of the first object in the list
     */
    public void setStartOffset(int startOffset) {
        this.startOffset = startOffset;
    }

}
