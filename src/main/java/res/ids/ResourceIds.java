/*
 * Int constants that name positions and int arrays of attribute ids, with no methods. A position
 * constant has meaning only against the one array it is read with. That is why the same small
 * numbers (0, 1, 2 …) recur under many names, and why one id such as 2130969021 sits at index 12
 * of idsa but at index 3 of idsk. The constants are compile-time constants, so the compiler copies
 * their values into the code that reads them, and reading one never initializes this class.
 * Touching any array field runs the static initializer, which builds every array in declaration
 * order. Nothing in the class checks that a position is below the length of the array it belongs
 * with; the data itself must keep that rule.
 */
package res.ids;

/**
 * Attribute index constants and attribute id arrays used when reading styled view attributes.
 */
public final class ResourceIds {
    /**
     * indexA0 through indexZ0 rise by one in name order, from 10 at indexA0 and 11 at indexB0 up
     * to 35 at indexZ0. The climb then carries on at indexa1 (36), indexb1 (37), indexc1 (39),
     * indexd1 (40) and indexe1 (41), with 38 absent. Names are sorted alphabetically, upper case
     * before lower, so a run like this is spread across the file rather than grouped. The value is
     * inlined into callers, so a change here only reaches classes that are recompiled.
     */
    public static final int indexA0 = 10;
    /**
     * indexA1 through indexS1 rise by one from 4 to 22, so indexD1 is 7 and indexM1 is 16. The
     * lower-case names with a 1 form short runs of their own that start again at 0 (indexg1 to
     * indexm1, indexp1 to indexq1, indexs1 to indexu1, indexw1 to indexz1). Any array read at
     * indexS1 needs at least 23 entries.
     */
    public static final int indexA1 = 4;
    /**
     * indexA2 and indexB2 are 1 and 2. The other names ending in 2 restart at 0 several times
     * (indexT2, indexV2, indexi2, indexo2, indexs2, indexu2, indexz2), so two constants with equal
     * suffixes do not imply the same array.
     */
    public static final int indexA2 = 1;
    /**
     * indexA3 is 9, which equals indexL3 at the end of the run indexC3 to indexL3 (0 to 9).
     */
    public static final int indexA3 = 9;
    /**
     * indexA4 through indexN4 rise by one from 0 to 13, so indexH4 is 7. Later names ending in 4
     * restart at 0 (indexW4, indexc4, indexh4, indexu4). indexa4 is 2, which matches indexe4 and
     * indexj4, not the start of a run.
     */
    public static final int indexA4 = 0;
    /**
     * indexA5 is 7. The same value 7 appears again as indexU5 and indexm5, each in a separate run.
     */
    public static final int indexA5 = 7;
    /**
     * indexA6 is 14. The run indexE6 to indexZ6 reaches 14 at indexS6, and indexb6 is 14 too.
     */
    public static final int indexA6 = 14;
    /**
     * indexA7 at 48 continues the climb that runs indexa7 to indexz7 from 22 to 47, and it goes on
     * by one through indexG7 at 54.
     */
    public static final int indexA7 = 48;
    public static final int indexB0 = 11;
    public static final int indexB1 = 5;
    public static final int indexB2 = 2;
    public static final int indexB4 = 1;
    public static final int indexB7 = 49;
    public static final int indexC0 = 12;
    public static final int indexC1 = 6;
    /**
     * indexC3 opens the run indexC3 to indexL3, which climbs by one from 0 to 9. indexD3 is 1 and
     * indexL3 is 9.
     */
    public static final int indexC3 = 0;
    public static final int indexC4 = 2;
    /**
     * indexC6 and indexE6 are both 0. The run that continues by one runs from indexE6 (0) through
     * indexZ6 (21).
     */
    public static final int indexC6 = 0;
    public static final int indexC7 = 50;
    public static final int indexD0 = 13;
    public static final int indexD1 = 7;
    public static final int indexD3 = 1;
    public static final int indexD4 = 3;
    public static final int indexD7 = 51;
    /**
     * indexE through indexP, the names with no digit, rise by one from 0 to 11: indexE 0, indexF
     * 1, up to indexP 11. An array read at indexP needs at least 12 entries.
     */
    public static final int indexE = 0;
    public static final int indexE0 = 14;
    public static final int indexE1 = 8;
    public static final int indexE3 = 2;
    public static final int indexE4 = 4;
    public static final int indexE6 = 0;
    public static final int indexE7 = 52;
    public static final int indexF = 1;
    public static final int indexF0 = 15;
    public static final int indexF1 = 9;
    public static final int indexF3 = 3;
    public static final int indexF4 = 5;
    public static final int indexF6 = 1;
    public static final int indexF7 = 53;
    public static final int indexG = 2;
    public static final int indexG0 = 16;
    public static final int indexG1 = 10;
    public static final int indexG3 = 4;
    public static final int indexG4 = 6;
    public static final int indexG6 = 2;
    public static final int indexG7 = 54;
    public static final int indexH = 3;
    public static final int indexH0 = 17;
    public static final int indexH1 = 11;
    public static final int indexH3 = 5;
    public static final int indexH4 = 7;
    public static final int indexH6 = 3;
    /**
     * After indexG7 at 54 the next value in this climb is 57 at indexH7, with 55 and 56 absent. It
     * goes on by one to indexO7 at 64, the largest position in the class. Any array read at
     * indexO7 must hold at least 65 entries.
     */
    public static final int indexH7 = 57;
    public static final int indexI = 4;
    public static final int indexI0 = 18;
    public static final int indexI1 = 12;
    public static final int indexI3 = 6;
    public static final int indexI4 = 8;
    public static final int indexI6 = 4;
    public static final int indexI7 = 58;
    public static final int indexJ = 5;
    public static final int indexJ0 = 19;
    public static final int indexJ1 = 13;
    public static final int indexJ3 = 7;
    public static final int indexJ4 = 9;
    /**
     * indexJ5, indexK5 and indexL5 form a run 0, 1, 2. indexN5 restarts at 0 a few names later, so
     * these do not continue into indexN5.
     */
    public static final int indexJ5 = 0;
    public static final int indexJ6 = 5;
    public static final int indexJ7 = 59;
    public static final int indexK = 6;
    public static final int indexK0 = 20;
    public static final int indexK1 = 14;
    public static final int indexK3 = 8;
    public static final int indexK4 = 10;
    public static final int indexK5 = 1;
    public static final int indexK6 = 6;
    public static final int indexK7 = 60;
    public static final int indexL = 7;
    public static final int indexL0 = 21;
    public static final int indexL1 = 15;
    public static final int indexL3 = 9;
    public static final int indexL4 = 11;
    public static final int indexL5 = 2;
    public static final int indexL6 = 7;
    public static final int indexL7 = 61;
    public static final int indexM = 8;
    public static final int indexM0 = 22;
    public static final int indexM1 = 16;
    public static final int indexM4 = 12;
    public static final int indexM6 = 8;
    public static final int indexM7 = 62;
    public static final int indexN = 9;
    public static final int indexN0 = 23;
    public static final int indexN1 = 17;
    public static final int indexN4 = 13;
    /**
     * indexN5 through indexZ5 rise by one from 0 to 12. indexA5 at 7 happens to equal indexU5 in
     * this run.
     */
    public static final int indexN5 = 0;
    public static final int indexN6 = 9;
    public static final int indexN7 = 63;
    public static final int indexO = 10;
    public static final int indexO0 = 24;
    public static final int indexO1 = 18;
    /**
     * indexO3 and indexP3 are 0 and 1. indexS3 and indexT3, indexV3 and indexW3, and indexY3 and
     * indexZ3 repeat that same 0 and 1 pair.
     */
    public static final int indexO3 = 0;
    public static final int indexO5 = 1;
    public static final int indexO6 = 10;
    public static final int indexO7 = 64;
    public static final int indexP = 11;
    public static final int indexP0 = 25;
    public static final int indexP1 = 19;
    public static final int indexP3 = 1;
    public static final int indexP5 = 2;
    public static final int indexP6 = 11;
    public static final int indexQ0 = 26;
    public static final int indexQ1 = 20;
    public static final int indexQ5 = 3;
    public static final int indexQ6 = 12;
    /**
     * indexQ7, indexR7 and indexS7 form their own 0, 1, 2 run, separate from the long climb that
     * ends at indexO7 with 64.
     */
    public static final int indexQ7 = 0;
    public static final int indexR0 = 27;
    public static final int indexR1 = 21;
    public static final int indexR5 = 4;
    public static final int indexR6 = 13;
    public static final int indexR7 = 1;
    public static final int indexS0 = 28;
    public static final int indexS1 = 22;
    public static final int indexS3 = 0;
    public static final int indexS5 = 5;
    public static final int indexS6 = 14;
    public static final int indexS7 = 2;
    /**
     * indexT and indexU are 0 and 1, and indexW through indexZ are 0 to 3. Both are short runs
     * restarting at 0, separate from indexE to indexP.
     */
    public static final int indexT = 0;
    public static final int indexT0 = 29;
    public static final int indexT2 = 0;
    public static final int indexT3 = 1;
    public static final int indexT5 = 6;
    public static final int indexT6 = 15;
    public static final int indexU = 1;
    public static final int indexU0 = 30;
    public static final int indexU1 = 0;
    public static final int indexU5 = 7;
    public static final int indexU6 = 16;
    public static final int indexV0 = 31;
    public static final int indexV1 = 1;
    public static final int indexV2 = 0;
    public static final int indexV3 = 0;
    public static final int indexV5 = 8;
    public static final int indexV6 = 17;
    public static final int indexW = 0;
    public static final int indexW0 = 32;
    public static final int indexW2 = 1;
    public static final int indexW3 = 1;
    public static final int indexW4 = 0;
    public static final int indexW5 = 9;
    public static final int indexW6 = 18;
    public static final int indexX = 1;
    public static final int indexX0 = 33;
    public static final int indexX2 = 2;
    public static final int indexX5 = 10;
    public static final int indexX6 = 19;
    public static final int indexY = 2;
    public static final int indexY0 = 34;
    public static final int indexY2 = 3;
    public static final int indexY3 = 0;
    public static final int indexY5 = 11;
    public static final int indexY6 = 20;
    public static final int indexZ = 3;
    public static final int indexZ0 = 35;
    public static final int indexZ2 = 4;
    public static final int indexZ3 = 1;
    public static final int indexZ5 = 12;
    public static final int indexZ6 = 21;
    /**
     * indexa0 through indexn0 rise by one from 4 to 17. indexr0 and indexs0 are 0 and 1, and
     * indext0 through indexz0 go from 3 to 9, with 2 absent.
     */
    public static final int indexa0 = 4;
    public static final int indexa1 = 36;
    public static final int indexa3 = 5;
    public static final int indexa4 = 2;
    /**
     * indexa6 through indexm6 rise by one from 13 to 25, overlapping the values of the run that
     * ends at indexZ6 with 21.
     */
    public static final int indexa6 = 13;
    /**
     * indexa7 through indexz7 rise by one from 22 to 47 (indexa7 22, indexm7 34, indexz7 47) and
     * lead into indexA7 at 48.
     */
    public static final int indexa7 = 22;
    public static final int indexb0 = 5;
    public static final int indexb1 = 37;
    public static final int indexb3 = 6;
    public static final int indexb6 = 14;
    public static final int indexb7 = 23;
    public static final int indexc0 = 6;
    public static final int indexc1 = 39;
    public static final int indexc3 = 7;
    public static final int indexc4 = 0;
    public static final int indexc5 = 0;
    public static final int indexc6 = 15;
    public static final int indexc7 = 24;
    public static final int indexd0 = 7;
    public static final int indexd1 = 40;
    public static final int indexd3 = 8;
    public static final int indexd4 = 1;
    public static final int indexd6 = 16;
    public static final int indexd7 = 25;
    public static final int indexe0 = 8;
    public static final int indexe1 = 41;
    public static final int indexe3 = 9;
    public static final int indexe4 = 2;
    public static final int indexe6 = 17;
    public static final int indexe7 = 26;
    public static final int indexf0 = 9;
    public static final int indexf3 = 10;
    /**
     * indexf5 through indexo5 rise by one from 0 to 9. indexc5 is a lone 0 just before them.
     */
    public static final int indexf5 = 0;
    public static final int indexf6 = 18;
    public static final int indexf7 = 27;
    public static final int indexg0 = 10;
    public static final int indexg1 = 0;
    public static final int indexg3 = 11;
    public static final int indexg5 = 1;
    public static final int indexg6 = 19;
    public static final int indexg7 = 28;
    public static final int indexh0 = 11;
    public static final int indexh1 = 1;
    public static final int indexh3 = 12;
    public static final int indexh4 = 0;
    public static final int indexh5 = 2;
    public static final int indexh6 = 20;
    public static final int indexh7 = 29;
    public static final int indexi0 = 12;
    public static final int indexi1 = 2;
    /**
     * indexi2 is 0 but indexj2 is 2. Then indexk2, indexl2 and indexm2 are 3, 4 and 5, so 1 has no
     * name in this run.
     */
    public static final int indexi2 = 0;
    public static final int indexi3 = 13;
    public static final int indexi4 = 1;
    public static final int indexi5 = 3;
    public static final int indexi6 = 21;
    public static final int indexi7 = 30;
    public static final int indexj0 = 13;
    public static final int indexj1 = 3;
    public static final int indexj2 = 2;
    public static final int indexj3 = 14;
    public static final int indexj4 = 2;
    public static final int indexj5 = 4;
    public static final int indexj6 = 22;
    public static final int indexj7 = 31;
    public static final int indexk0 = 14;
    public static final int indexk1 = 4;
    public static final int indexk2 = 3;
    public static final int indexk3 = 15;
    public static final int indexk5 = 5;
    public static final int indexk6 = 23;
    public static final int indexk7 = 32;
    /**
     * indexl through indexs rise by one from 0 to 7, and indexv, indexw and indexx are 0, 1 and 2.
     * The lower-case names without a digit thus form two runs.
     */
    public static final int indexl = 0;
    public static final int indexl0 = 15;
    public static final int indexl1 = 5;
    public static final int indexl2 = 4;
    public static final int indexl3 = 16;
    public static final int indexl5 = 6;
    public static final int indexl6 = 24;
    public static final int indexl7 = 33;
    public static final int indexm = 1;
    public static final int indexm0 = 16;
    public static final int indexm1 = 6;
    public static final int indexm2 = 5;
    /**
     * indexm3 is 19 and indexn3 is 20, while indexl3 just before them is 16, so 17 and 18 have no
     * name in that climb.
     */
    public static final int indexm3 = 19;
    public static final int indexm5 = 7;
    public static final int indexm6 = 25;
    public static final int indexm7 = 34;
    public static final int indexn = 2;
    public static final int indexn0 = 17;
    public static final int indexn3 = 20;
    public static final int indexn5 = 8;
    public static final int indexn7 = 35;
    public static final int indexo = 3;
    public static final int indexo2 = 0;
    public static final int indexo5 = 9;
    /**
     * indexo6 through indexy6 rise by one from 0 to 10, and indexz6 is 12, leaving 11 unnamed.
     */
    public static final int indexo6 = 0;
    public static final int indexo7 = 36;
    public static final int indexp = 4;
    public static final int indexp1 = 0;
    public static final int indexp2 = 1;
    public static final int indexp3 = 0;
    public static final int indexp6 = 1;
    public static final int indexp7 = 37;
    public static final int indexq = 5;
    public static final int indexq1 = 1;
    public static final int indexq3 = 1;
    public static final int indexq6 = 2;
    public static final int indexq7 = 38;
    public static final int indexr = 6;
    public static final int indexr0 = 0;
    public static final int indexr3 = 2;
    public static final int indexr6 = 3;
    public static final int indexr7 = 39;
    public static final int indexs = 7;
    public static final int indexs0 = 1;
    public static final int indexs1 = 0;
    public static final int indexs2 = 0;
    public static final int indexs6 = 4;
    public static final int indexs7 = 40;
    public static final int indext0 = 3;
    public static final int indext1 = 1;
    public static final int indext3 = 1;
    public static final int indext5 = 0;
    public static final int indext6 = 5;
    public static final int indext7 = 41;
    public static final int indexu0 = 4;
    public static final int indexu1 = 2;
    public static final int indexu2 = 0;
    public static final int indexu3 = 2;
    public static final int indexu4 = 0;
    public static final int indexu5 = 1;
    public static final int indexu6 = 6;
    public static final int indexu7 = 42;
    public static final int indexv = 0;
    public static final int indexv0 = 5;
    public static final int indexv2 = 1;
    public static final int indexv3 = 3;
    public static final int indexv4 = 1;
    public static final int indexv5 = 2;
    public static final int indexv6 = 7;
    public static final int indexv7 = 43;
    public static final int indexw = 1;
    public static final int indexw0 = 6;
    public static final int indexw1 = 0;
    public static final int indexw3 = 4;
    public static final int indexw4 = 2;
    public static final int indexw5 = 3;
    public static final int indexw6 = 8;
    public static final int indexw7 = 44;
    public static final int indexx = 2;
    public static final int indexx0 = 7;
    public static final int indexx1 = 1;
    public static final int indexx3 = 6;
    public static final int indexx4 = 3;
    public static final int indexx5 = 4;
    public static final int indexx6 = 9;
    public static final int indexx7 = 45;
    public static final int indexy0 = 8;
    public static final int indexy1 = 2;
    public static final int indexy3 = 7;
    public static final int indexy4 = 4;
    public static final int indexy5 = 5;
    public static final int indexy6 = 10;
    public static final int indexy7 = 46;
    public static final int indexz0 = 9;
    public static final int indexz1 = 3;
    public static final int indexz2 = 0;
    public static final int indexz3 = 8;
    public static final int indexz5 = 6;
    public static final int indexz6 = 12;
    public static final int indexz7 = 47;
    /**
     * Twenty-nine ids in ascending order, so valid positions are 0 to 28. 2130969021 sits at
     * position 12. Its ids 2130968862 to 2130968867 sit at positions 3 to 8 here but at 5 to 10 in
     * idsT7, which shows why each array needs its own position constants. The final modifier fixes
     * only the reference; the one array object is shared by every reader, and any position
     * constant used with it relies on this order staying as written.
     */
    public static final int[] idsa = {2130968654, 2130968662, 2130968663, 2130968862, 2130968863, 2130968864, 2130968865, 2130968866, 2130968867, 2130968939, 2130968976, 2130968977, 2130969021, 2130969137, 2130969145, 2130969153, 2130969154, 2130969175, 2130969197, 2130969224, 2130969349, 2130969468, 2130969544, 2130969574, 2130969575, 2130969744, 2130969748, 2130969885, 2130969898};
    /**
     * One id, so only position 0 is valid. The same id 16842931 also opens idsd2, idsN2 and idsP4
     * at position 0.
     */
    public static final int[] idsb = {16842931};
    /**
     * One id, 16843071. It is also the first entry of idsp0 and appears inside several longer
     * arrays at other positions.
     */
    public static final int[] idsc = {16843071};
    /**
     * A zero-length array, so it has no valid position, and indexing it at 0 or at any other value
     * throws ArrayIndexOutOfBoundsException. Each evaluation of new int[0] creates its own object,
     * so this field is not the same object as any other empty array.
     */
    public static final int[] idsd = new int[0];
    /**
     * Six ids, positions 0 to 5. The first two match the first two of idsa, but the third differs
     * (2130968797 here, 2130968663 there), so the arrays agree on positions 0 and 1 only.
     */
    public static final int[] idse = {2130968654, 2130968662, 2130968797, 2130969137, 2130969748, 2130969898};
    /**
     * Two ids in ascending order, so only positions 0 and 1 exist.
     */
    public static final int[] idsf = {2130969047, 2130969203};
    /**
     * Eight ids, positions 0 to 7. The one id from the smaller band, 16842994, comes first because
     * the entries are in ascending order.
     */
    public static final int[] idsg = {16842994, 2130968718, 2130968719, 2130969338, 2130969339, 2130969464, 2130969678, 2130969684};
    /**
     * Same six ids in the same order as idsD5, but built as a separate array object. A position
     * valid for one is valid for the other, and changing elements in one leaves the other
     * unchanged.
     */
    public static final int[] idsh = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    /**
     * 16843161 is at position 1 here, at position 0 in idsj and idsE5, and so the same id is
     * reached through different position values.
     */
    public static final int[] idsi = {16842960, 16843161};
    public static final int[] idsj = {16843161, 16843849, 16843850, 16843851};
    /**
     * Eight ids, three from the smaller band first, then five larger ones. 2130969021 lands at
     * position 3, against 12 in idsa.
     */
    public static final int[] idsk = {16842964, 16843919, 16844096, 2130969021, 2130969048, 2130969327, 2130969328, 2130969734};
    public static final int[] idst = {2130969728, 2130969729, 2130969731, 2130969732};
    public static final int[] idsu = {2130969323, 2130969324, 2130969325};
    /**
     * Four ids, one smaller-band id at position 0 followed by three larger ones. idsz has the same
     * shape.
     */
    public static final int[] idsy = {16843033, 2130969719, 2130969883, 2130969884};
    public static final int[] idsz = {16843074, 2130969879, 2130969880, 2130969881};
    /**
     * Seven ids, all from the smaller band, in ascending order. 16842804 at position 0 also opens
     * idsB, idsq0, idsb4, idsP7 and idsU7.
     */
    public static final int[] idsA = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    /**
     * Twenty-one ids, positions 0 to 20. The run 2130968997 to 2130969005 has no 2130969001, so
     * entries after it keep their place only by this exact listing.
     */
    public static final int[] idsB = {16842804, 2130968647, 2130968648, 2130968649, 2130968650, 2130968651, 2130968997, 2130968998, 2130968999, 2130969000, 2130969002, 2130969003, 2130969004, 2130969005, 2130969083, 2130969114, 2130969123, 2130969253, 2130969330, 2130969799, 2130969854};
    /**
     * Two smaller-band ids come first, then a long ascending run of larger ones, so any position
     * constant for this array counts those two leading entries.
     */
    public static final int[] idsC = {16842839, 16842926, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968613, 2130968621, 2130968622, 2130968623, 2130968624, 2130968646, 2130968692, 2130968711, 2130968712, 2130968713, 2130968714, 2130968715, 2130968721, 2130968722, 2130968745, 2130968754, 2130968810, 2130968811, 2130968812, 2130968814, 2130968815, 2130968816, 2130968817, 2130968834, 2130968836, 2130968847, 2130968877, 2130968967, 2130968972, 2130968973, 2130968979, 2130968984, 2130969009, 2130969010, 2130969014, 2130969015, 2130969017, 2130969153, 2130969190, 2130969334, 2130969335, 2130969336, 2130969337, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969499, 2130969501, 2130969502, 2130969543, 2130969545, 2130969591, 2130969593, 2130969594, 2130969595, 2130969649, 2130969655, 2130969657, 2130969658, 2130969707, 2130969708, 2130969763, 2130969822, 2130969824, 2130969825, 2130969826, 2130969828, 2130969829, 2130969830, 2130969831, 2130969842, 2130969843, 2130969901, 2130969902, 2130969904, 2130969905, 2130969943, 2130969974, 2130969975, 2130969976, 2130969977, 2130969978, 2130969979, 2130969980, 2130969981, 2130969982, 2130969983};
    public static final int[] idsD = {2130968655, 2130968666, 2130968667, 2130968669, 2130968670, 2130968671, 2130969155, 2130969156, 2130969411, 2130969475, 2130969940, 2130969941};
    public static final int[] idsQ = {16843065, 2130969143, 2130969198, 2130969425, 2130969670, 2130969672, 2130969914, 2130969917, 2130969919};
    /**
     * Twelve ids, positions 0 to 11. The last three (2130969490, 2130969492, 2130969493) sit at
     * positions 13 to 15 in idsV and 0 to 2 in idsF2.
     */
    public static final int[] idsR = {2130968664, 2130969021, 2130969065, 2130969066, 2130969067, 2130969068, 2130969069, 2130969146, 2130969467, 2130969490, 2130969492, 2130969493};
    public static final int[] idsS = {16843072, 2130969218};
    /**
     * Nineteen ids, positions 0 to 18. 2130969663 and 2130969666 close it at 17 and 18, a pair
     * that is the whole of idsU3 at 0 and 1.
     */
    public static final int[] idsV = {16843039, 16843040, 16843840, 2130968664, 2130968679, 2130968680, 2130968681, 2130968682, 2130968683, 2130968685, 2130968686, 2130968687, 2130969130, 2130969490, 2130969492, 2130969493, 2130969496, 2130969663, 2130969666};
    public static final int[] idso0 = {2130968629};
    /**
     * Thirteen ids. The five larger ids at positions 8 to 12 also appear in idsp5, which adds
     * 2130968870 and 2130968873 between them, so their positions differ there.
     */
    public static final int[] idsp0 = {16843071, 16843072, 2130968725, 2130968726, 2130968727, 2130968729, 2130968730, 2130968731, 2130968868, 2130968869, 2130968871, 2130968872, 2130968874};
    /**
     * Forty-two ids. Seven from the smaller band sit at positions 0 to 6, so the first larger id,
     * 2130968748, is at position 7.
     */
    public static final int[] idsq0 = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968748, 2130968749, 2130968752, 2130968753, 2130968755, 2130968756, 2130968757, 2130968759, 2130968760, 2130968761, 2130968762, 2130968763, 2130968764, 2130968765, 2130968770, 2130968771, 2130968772, 2130968774, 2130968790, 2130968791, 2130968792, 2130968793, 2130968794, 2130968795, 2130968796, 2130969036, 2130969144, 2130969176, 2130969182, 2130969612, 2130969663, 2130969666, 2130969674, 2130969844, 2130969859};
    public static final int[] idsf1 = {2130968747, 2130968766, 2130968767, 2130968768, 2130969660, 2130969685, 2130969687};
    public static final int[] idsn1 = {2130969199, 2130969201, 2130969202};
    public static final int[] idso1 = {2130968786, 2130968789};
    public static final int[] idsr1 = {2130968787, 2130969399, 2130969661};
    /**
     * Twenty-three ids in ascending order, all from the larger band, positions 0 to 22.
     */
    public static final int[] idsv1 = {2130968801, 2130968802, 2130968803, 2130968875, 2130969050, 2130969051, 2130969052, 2130969053, 2130969054, 2130969055, 2130969056, 2130969057, 2130969064, 2130969125, 2130969415, 2130969638, 2130969640, 2130969735, 2130969885, 2130969887, 2130969888, 2130969895, 2130969900};
    public static final int[] idsT1 = {2130969261, 2130969262};
    public static final int[] idsW1 = {16843173, 16843551, 2130968630};
    public static final int[] idsX1 = {16843015, 2130968716, 2130968723, 2130968724};
    /**
     * A long ascending array that shares the run 2130969263 to 2130969318 with idsZ1, idsb2 and
     * idsL2. Because the entries before that run differ between them, the same id falls at
     * different positions in each.
     */
    public static final int[] idsY1 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968635, 2130968636, 2130968674, 2130968675, 2130968676, 2130968743, 2130968857, 2130968858, 2130968996, 2130969094, 2130969095, 2130969096, 2130969097, 2130969098, 2130969099, 2130969100, 2130969101, 2130969102, 2130969103, 2130969104, 2130969105, 2130969106, 2130969108, 2130969109, 2130969110, 2130969111, 2130969112, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969321, 2130969326, 2130969458, 2130969459, 2130969508, 2130969530, 2130969541, 2130969585, 2130969586, 2130969587, 2130969922, 2130969924, 2130969926, 2130969948};
    /**
     * Holds 2130969322, which idsY1 lacks, between 2130969321 and 2130969326, so idsZ1's last
     * entries are one place further along relative to that run.
     */
    public static final int[] idsZ1 = {16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968674, 2130968675, 2130968676, 2130968743, 2130968778, 2130968779, 2130968780, 2130968781, 2130968782, 2130968854, 2130968857, 2130968858, 2130969094, 2130969095, 2130969096, 2130969097, 2130969098, 2130969099, 2130969100, 2130969101, 2130969102, 2130969103, 2130969104, 2130969105, 2130969106, 2130969108, 2130969109, 2130969110, 2130969111, 2130969112, 2130969255, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969321, 2130969322, 2130969326};
    public static final int[] idsa2 = {2130968860, 2130969537};
    /**
     * Runs through the shared 2130969263 block without 2130969281 and 2130969304. Every entry
     * after each of those points is one place earlier than a plain count of the block would give.
     */
    public static final int[] idsb2 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968635, 2130968636, 2130968674, 2130968675, 2130968676, 2130968743, 2130968853, 2130968857, 2130968858, 2130968966, 2130968996, 2130969094, 2130969095, 2130969096, 2130969097, 2130969098, 2130969099, 2130969100, 2130969101, 2130969102, 2130969103, 2130969104, 2130969105, 2130969106, 2130969108, 2130969109, 2130969110, 2130969111, 2130969112, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969305, 2130969306, 2130969307, 2130969308, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969321, 2130969326, 2130969458, 2130969459, 2130969508, 2130969530, 2130969541, 2130969587, 2130969924, 2130969926};
    public static final int[] idsc2 = {2130969247, 2130969733};
    public static final int[] idsd2 = {16842931, 2130969258, 2130969259, 2130969260, 2130969309, 2130969319, 2130969320};
    public static final int[] idse2 = {2130968644, 2130968933, 2130968934, 2130968935, 2130968936, 2130968937, 2130968938, 2130968940, 2130968941, 2130968942, 2130969421};
    public static final int[] idsf2 = {2130968642, 2130968643, 2130968672, 2130968809, 2130969001, 2130969129, 2130969706, 2130969866};
    /**
     * One id, 2130969021, so only position 0 is valid. It is the id found at position 12 of idsa
     * and 3 of idsk.
     */
    public static final int[] idsg2 = {2130969021};
    public static final int[] idsh2 = {2130968800, 2130969021, 2130969058, 2130969144, 2130969674, 2130969682};
    public static final int[] idsn2 = {2130968677, 2130968678};
    /**
     * Seventeen ids, positions 0 to 16. One smaller-band id leads, then sixteen larger ones.
     */
    public static final int[] idsq2 = {16842766, 2130968664, 2130968665, 2130968691, 2130969021, 2130969036, 2130969070, 2130969071, 2130969144, 2130969157, 2130969414, 2130969568, 2130969612, 2130969663, 2130969666, 2130969674, 2130969934};
    /**
     * Holds only 2130968677, which is also position 0 of idsn2, so a position of 0 reaches the
     * same id through either array.
     */
    public static final int[] idsr2 = {2130968677};
    public static final int[] idst2 = {2130969235, 2130969331};
    public static final int[] idsw2 = {2130969115, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121};
    public static final int[] idsx2 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969113, 2130969122, 2130969123, 2130969124, 2130969931};
    public static final int[] idsy2 = {16843017, 16843264, 2130969126};
    /**
     * Twelve ids, all from the smaller band, in ascending order, positions 0 to 11.
     */
    public static final int[] idsC2 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] idsD2 = {16843173, 16844052};
    public static final int[] idsE2 = {2130968632, 2130968688, 2130968709, 2130968876, 2130968929, 2130969191, 2130969192, 2130969193, 2130969194, 2130969487, 2130969614, 2130969620, 2130969631, 2130969950};
    public static final int[] idsF2 = {2130969490, 2130969492, 2130969493, 2130969496};
    /**
     * Nineteen ids. 16843551 to 16843560 fill positions 0 to 9 without a break, whereas idsH2 and
     * idsJ2 skip 16843552 and 16843553.
     */
    public static final int[] idsG2 = {16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968932, 2130969128, 2130969458, 2130969460, 2130969922, 2130969924, 2130969926};
    /**
     * Twenty-one ids whose first sixteen match idsJ2 exactly. Position 16 holds 2130969952 here
     * but 2130969951 in idsJ2, and each later position is shifted by one id between the two.
     */
    public static final int[] idsH2 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968932, 2130969128, 2130969458, 2130969460, 2130969924, 2130969926, 2130969952, 2130969953, 2130969954, 2130969955, 2130969956};
    public static final int[] idsI2 = {2130968932, 2130968996, 2130969128, 2130969245, 2130969460, 2130969508, 2130969510, 2130969511, 2130969512, 2130969513, 2130969688, 2130969924};
    public static final int[] idsJ2 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968932, 2130969128, 2130969458, 2130969460, 2130969924, 2130969926, 2130969951, 2130969952, 2130969953, 2130969954, 2130969955};
    public static final int[] idsK2 = {2130969128, 2130969460, 2130969461, 2130969462, 2130969477, 2130969479, 2130969480, 2130969928, 2130969929, 2130969930, 2130969945, 2130969946, 2130969947};
    /**
     * Holds the shared 2130969263 block without 2130969297, so entries after 2130969296 sit one
     * place earlier than in idsY1. It ends with four ids from 2130969413 upward that the other
     * long arrays do not hold.
     */
    public static final int[] idsL2 = {16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968674, 2130968675, 2130968676, 2130968743, 2130968857, 2130968858, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969321, 2130969326, 2130969413, 2130969417, 2130969424, 2130969428};
    public static final int[] idsM2 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130968977, 2130968982, 2130969418, 2130969673};
    public static final int[] idsN2 = {16842931, 16842996, 16842997, 16843137};
    public static final int[] idsO2 = {2130969196, 2130969200};
    public static final int[] idsP2 = {16843436, 16843437};
    public static final int[] idsQ2 = {2130968657, 2130968658, 2130968659, 2130968660};
    public static final int[] idsR2 = {2130969371, 2130969372, 2130969373, 2130969374, 2130969375, 2130969376};
    public static final int[] idsS2 = {16843296};
    /**
     * Twenty-one ids, positions 0 to 20. 2130969663 is at position 17 and 2130969666 at 18,
     * matching their places in idsV only by coincidence of count.
     */
    public static final int[] idsU2 = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968664, 2130968665, 2130968885, 2130969021, 2130969175, 2130969177, 2130969178, 2130969180, 2130969183, 2130969184, 2130969612, 2130969663, 2130969666, 2130969736, 2130969737};
    public static final int[] idso3 = {2130968746, 2130969660, 2130969687};
    public static final int[] idss3 = {16843277, 2130968954, 2130968955, 2130968956, 2130968957, 2130969474, 2130969592, 2130969984, 2130969985, 2130969986};
    public static final int[] idsB3 = {16843191, 16843192, 16843193, 16843194, 2130969216, 2130969228, 2130969229, 2130969236, 2130969237, 2130969241};
    public static final int[] idsM3 = {16843237, 2130968728, 2130968748, 2130968750, 2130968751, 2130968752, 2130969612, 2130969663, 2130969666, 2130969730, 2130969736, 2130969737};
    /**
     * Same two ids in the same order as idsR3, as a separate array object. 2130969936, at position
     * 1 in both, is the sole entry of idsH5.
     */
    public static final int[] idsN3 = {2130968723, 2130969936};
    public static final int[] idsQ3 = {2130968978, 2130968980, 2130968981, 2130968983};
    public static final int[] idsR3 = {2130968723, 2130969936};
    public static final int[] idsU3 = {2130969663, 2130969666};
    /**
     * Differs from idsb4 only at position 0. Positions 1 and 2 hold 16844159 and 2130969330 in
     * both arrays.
     */
    public static final int[] idsX3 = {16843958, 16844159, 2130969330};
    public static final int[] idsb4 = {16842804, 16844159, 2130969330};
    public static final int[] idsf4 = {2130968788, 2130969246};
    public static final int[] idsg4 = {2130969467, 2130969745, 2130969886};
    public static final int[] idsk4 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    /**
     * Twenty-three ids, thirteen from the smaller band first. idsk4 holds 16843232 but this array
     * does not, so ids after 16843231 line up differently in the two.
     */
    public static final int[] idsl4 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968591, 2130968609, 2130968611, 2130968631, 2130968861, 2130969183, 2130969184, 2130969476, 2130969671, 2130969907};
    public static final int[] idsm4 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969566, 2130969738};
    public static final int[] idsn4 = {2130969429, 2130969430, 2130969431, 2130969432, 2130969433, 2130969434};
    public static final int[] idso4 = {2130968635, 2130968636, 2130968996, 2130969457, 2130969459, 2130969508, 2130969585, 2130969586, 2130969587, 2130969924};
    public static final int[] idsp4 = {2130969478, 2130969481};
    public static final int[] idsq4 = {2130968640, 2130968931, 2130969255, 2130969435, 2130969458, 2130969675};
    public static final int[] idsr4 = {2130968958, 2130969256};
    public static final int[] idss4 = {2130969796, 2130969797, 2130969798};
    public static final int[] idst4 = {16843093, 16843097, 16843173, 2130969370, 2130969663};
    public static final int[] idsz4 = {2130968664, 2130969021, 2130969214, 2130969215, 2130969220, 2130969221, 2130969225, 2130969226, 2130969227, 2130969239, 2130969240, 2130969241, 2130969251, 2130969419};
    public static final int[] idsO4 = {2130969136, 2130969223, 2130969420};
    /**
     * Thirty-four ids, positions 0 to 33. Four smaller-band ids lead, so 2130968694 is at position
     * 4.
     */
    public static final int[] idsP4 = {16842931, 16842964, 16842973, 16843039, 2130968694, 2130968980, 2130968981, 2130969007, 2130969021, 2130969136, 2130969215, 2130969217, 2130969219, 2130969220, 2130969221, 2130969222, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969238, 2130969241, 2130969242, 2130969419, 2130969663, 2130969666, 2130969739, 2130969740, 2130969741, 2130969742, 2130969908};
    public static final int[] idsQ4 = {2130968785, 2130969795};
    public static final int[] idsR4 = {2130968645, 2130968993, 2130968994, 2130968995, 2130969329, 2130969408, 2130969416, 2130969463, 2130969472, 2130969483, 2130969613, 2130969714, 2130969715, 2130969716, 2130969717, 2130969718, 2130969909, 2130969910, 2130969911};
    public static final int[] idsS4 = {16843126, 16843465, 2130969486};
    public static final int[] idsT4 = {2130969727};
    public static final int[] idsU4 = {16842972, 16843551, 2130969297, 2130969458, 2130969948};
    public static final int[] idsV4 = {2130969399};
    public static final int[] idsX4 = {2130969426, 2130969939};
    public static final int[] idsY4 = {2130969489, 2130969495};
    public static final int[] idsZ4 = {16842948, 16842987, 16842993, 2130969075, 2130969076, 2130969077, 2130969078, 2130969079, 2130969257, 2130969609, 2130969693, 2130969720};
    public static final int[] idsa5 = {2130969205};
    public static final int[] idsb5 = {2130968684};
    public static final int[] idsd5 = {16842970, 16843039, 16843296, 16843364, 2130968790, 2130968852, 2130968959, 2130969131, 2130969185, 2130969254, 2130969588, 2130969589, 2130969647, 2130969648, 2130969743, 2130969753, 2130969949};
    public static final int[] idse5 = {2130968880, 2130968881, 2130968882, 2130968883, 2130968884, 2130968886, 2130968887, 2130968888, 2130968889, 2130968890};
    /**
     * Eleven ids, positions 0 to 10. The seven from 2130968868 to 2130968874 fill positions 0 to
     * 6, followed by 2130969663, 2130969666, 2130969736 and 2130969737.
     */
    public static final int[] idsp5 = {2130968868, 2130968869, 2130968870, 2130968871, 2130968872, 2130968873, 2130968874, 2130969663, 2130969666, 2130969736, 2130969737};
    public static final int[] idsq5 = {16842766, 16842788, 16843078, 16843486, 16843487, 2130969132, 2130969133, 2130969248, 2130969249, 2130969867, 2130969868, 2130969869, 2130969870, 2130969871, 2130969876, 2130969877, 2130969878, 2130969882, 2130969914, 2130969915, 2130969916, 2130969918};
    public static final int[] idsr5 = {2130969690, 2130969691, 2130969692};
    public static final int[] idss5 = {16843039, 2130968610, 2130968638, 2130968661, 2130968664, 2130968665, 2130969021, 2130969409};
    public static final int[] idsB5 = {16842930, 16843126, 16843131, 16843362, 2130969544};
    public static final int[] idsC5 = {16842960, 2130968859};
    /**
     * Identical contents to idsh but a separate array object, so either can be indexed with the
     * same positions.
     */
    public static final int[] idsD5 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] idsE5 = {16843161};
    public static final int[] idsF5 = {2130968960};
    public static final int[] idsG5 = {16843044, 16843045, 16843074, 2130969677, 2130969713, 2130969759, 2130969760, 2130969764, 2130969872, 2130969873, 2130969874, 2130969913, 2130969920, 2130969921};
    public static final int[] idsH5 = {2130969936};
    public static final int[] idsI5 = {16842754, 16842994, 16843087};
    /**
     * Twenty-six ids, all from the larger band, positions 0 to 25. 2130969789 and 2130969791 are
     * absent from the run.
     */
    public static final int[] idsM5 = {2130969767, 2130969768, 2130969769, 2130969770, 2130969771, 2130969772, 2130969773, 2130969774, 2130969775, 2130969776, 2130969777, 2130969778, 2130969779, 2130969780, 2130969781, 2130969782, 2130969783, 2130969784, 2130969785, 2130969786, 2130969787, 2130969788, 2130969790, 2130969792, 2130969793, 2130969794};
    public static final int[] idsn6 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969114, 2130969123, 2130969799, 2130969854};
    public static final int[] idsB6 = {2130969849};
    /**
     * A long array with five smaller-band ids at positions 0 to 4. Its larger ids come in several
     * blocks, so a position must be counted against this exact listing.
     */
    public static final int[] idsD6 = {16842766, 16842906, 16843039, 16843071, 16843088, 2130968698, 2130968699, 2130968700, 2130968701, 2130968702, 2130968703, 2130968704, 2130968705, 2130968706, 2130968707, 2130968708, 2130968891, 2130968892, 2130968893, 2130968894, 2130968895, 2130968896, 2130969028, 2130969029, 2130969030, 2130969031, 2130969032, 2130969033, 2130969040, 2130969041, 2130969042, 2130969043, 2130969044, 2130969045, 2130969046, 2130969049, 2130969138, 2130969140, 2130969141, 2130969142, 2130969149, 2130969150, 2130969151, 2130969152, 2130969503, 2130969504, 2130969505, 2130969506, 2130969507, 2130969534, 2130969535, 2130969536, 2130969563, 2130969564, 2130969565, 2130969663, 2130969666, 2130969722, 2130969723, 2130969724, 2130969725, 2130969726, 2130969750, 2130969751, 2130969752};
    public static final int[] idsP7 = {16842804, 2130969034, 2130969035};
    public static final int[] idsT7 = {16842927, 16843072, 2130968717, 2130968798, 2130968799, 2130968862, 2130968863, 2130968864, 2130968865, 2130968866, 2130968867, 2130969349, 2130969350, 2130969410, 2130969419, 2130969465, 2130969466, 2130969544, 2130969744, 2130969746, 2130969747, 2130969885, 2130969889, 2130969890, 2130969891, 2130969892, 2130969893, 2130969894, 2130969896, 2130969897};
    public static final int[] idsU7 = {16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968664};
    public static final int[] idsV7 = {16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969922};
    public static final int[] idsW7 = {16842960, 2130968652, 2130968855, 2130968856, 2130969012, 2130969256, 2130969455, 2130969508, 2130969721, 2130969923, 2130969925};
    public static final int[] idsX7 = {2130968859, 2130969601, 2130969602, 2130969603, 2130969604};
    /**
     * Five ids. 16842752 at position 0 is the smallest id in the class, and the array stays in
     * ascending order after it.
     */
    public static final int[] idsY7 = {16842752, 16842970, 2130969491, 2130969494, 2130969864};
    public static final int[] idsZ7 = {16842964, 2130968664, 2130968665};
    public static final int[] idsa8 = {16842948};
    /**
     * Three ids, all from the smaller band, positions 0 to 2. 16842960 at position 0 also appears
     * at position 0 of idsi, idsC5 and idsW7, at 1 in idsk4, and at 2 in idsl4.
     */
    public static final int[] idsb8 = {16842960, 16842994, 16842995};

}
