/*
 * Searches a binarized image for symbols by finding a start guard and a stop guard in a row, then
 * following each guard up and down the rows to its top and bottom edges. Each symbol yields eight
 * points: slots 0 to 3 are the outer corners (0 top-left, 1 bottom-left, 2 top-right, 3
 * bottom-right) and slots 4 to 7 are the inner guard edges. When nothing is found, the search is
 * repeated on a copy of the matrix rotated by 180 degrees.
 */
package unnamed;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class RowScanDetector {

    /**
     * findGuardPattern backs up over at most this many black pixels to the left, so a bar that
     * starts just before the given column is measured from its true start.
     */
    private static final int MIN_SKIP = 3;
    /**
     * Consecutive non-matching rows tolerated while a guard is followed downwards; the 27th miss
     * in a row ends the tracking.
     */
    private static final int MAX_SKIP_ROWS = 25;
    /**
     * These orders place scanPattern's top-start, top-end, bottom-start and bottom-end points into
     * result slots, putting the start guard's outer edge in slots 0 and 1 and the stop guard's
     * outer edge in slots 2 and 3.
     */
    private static final int[] LEFT_PATTERN_ORDER = {0, 4, 1, 5};
    private static final int[] RIGHT_PATTERN_ORDER = {6, 2, 7, 3};
    /**
     * Run widths in modules, alternating colors and starting with black; the start guard spans 17
     * modules and the stop guard 18.
     */
    private static final int[] START_PATTERN = {8, 1, 1, 1, 1, 1, 1, 3};
    private static final int[] STOP_PATTERN = {7, 1, 1, 3, 1, 1, 1, 2, 1};

    /**
     * The mean deviation per pixel from patternVariance must stay below this value, while any
     * single run may deviate by at most 0.8 of one module.
     */
    private static final float MAX_AVG_VARIANCE = 0.42F;
    private static final float MAX_MODULE_FRACTION = 0.8F;

    /**
     * Rows skipped between searches for a first guard, and also the pixel drift either edge may
     * show from one row to the next.
     */
    private static final int SKIP_STEP = 5;
    /**
     * The bottom row of a tracked guard must lie at least this many rows below its top row.
     */
    private static final int MIN_WIDTH = 10;
    private static final int CODE_STEP = 5;

    private RowScanDetector() {
    }

    public static DecoderResult decode(BinaryBitmap image, Map<DecodeHintType, ?> hints, boolean tryHarder) throws NotFoundException {
        BitMatrix matrix = image.getBlackMatrix();

        List<ResultPoint[]> result = findCandidates(tryHarder, matrix);

        // Rotating a copy leaves the image's own matrix unrotated; the returned result carries
        // whichever matrix the points refer to.
        if (result.isEmpty()) {
            matrix = matrix.clone();
            matrix.rotate180();
            result = findCandidates(tryHarder, matrix);
        }

        return new DecoderResult(matrix, result);
    }

    private static List<ResultPoint[]> findCandidates(boolean tryHarder, BitMatrix matrix) {
        List<ResultPoint[]> result = new ArrayList<>();
        boolean foundInRow = false;
        int r = 0;
        int left = 0;
        while (r < matrix.getHeight()) {
            ResultPoint[] pointResult = scanRow(matrix, r, left);

            if (pointResult[0] == null && pointResult[3] == null) {
                if (!foundInRow) {
                    break;
                }
                // Continue below the lowest point found so far
                foundInRow = false;
                left = 0;
                for (ResultPoint[] points : result) {
                    if (points[1] != null) {
                        r = (int) Math.max(r, points[1].getY());
                    }
                    if (points[3] != null) {
                        r = Math.max(r, (int) points[3].getY());
                    }
                }
                r += CODE_STEP;
                continue;
            }

            foundInRow = true;
            result.add(pointResult);
            if (!tryHarder) {
                break;
            }
            // Slot 2 is empty only when no stop guard was found; slot 4 is then set, because the
            // start guard was found, so scanning resumes at the start guard's top-right edge.
            if (pointResult[2] != null) {
                left = (int) pointResult[2].getX();
                r = (int) pointResult[2].getY();
            } else {
                left = (int) pointResult[4].getX();
                r = (int) pointResult[4].getY();
            }
        }
        return result;
    }

    /**
     * Scales the pattern to the observed pixel total and returns the summed absolute deviation per
     * pixel. For example, counters {17,2,2,2,2,2,2,5} against START_PATTERN give 34 pixels over 17
     * modules, so one module is 2 pixels. The runs of 17 and 5 each miss 16 and 6 by 1, under the
     * 1.6 pixel limit, which yields 2/34, about 0.06.
     */
    private static float patternVariance(int[] counters, int[] pattern, float maxIndividualVariance) {
        int numCounters = counters.length;
        int total = 0;
        int patternLength = 0;
        for (int i = 0; i < numCounters; i++) {
            total += counters[i];
            patternLength += pattern[i];
        }
        if (total < patternLength) {
            // If we don't even have one pixel per unit of bar width, assume this is too small
            // to reliably match, so fail:
            return Float.POSITIVE_INFINITY;
        }
        float unitBarWidth = (float) total / patternLength;
        maxIndividualVariance *= unitBarWidth;

        float totalVariance = 0.0F;
        for (int x = 0; x < numCounters; x++) {
            int counter = counters[x];
            float scaledPattern = pattern[x] * unitBarWidth;
            float variance = counter > scaledPattern ? counter - scaledPattern : scaledPattern - counter;
            if (variance > maxIndividualVariance) {
                return Float.POSITIVE_INFINITY;
            }
            totalVariance += variance;
        }
        return totalVariance / total;
    }

    /**
     * The stop guard search starts at the start guard's top-end column and top row; if no start
     * guard was found, it starts at the given row and column.
     */
    private static ResultPoint[] scanRow(BitMatrix matrix, int r, int left) {
        int height = matrix.getHeight();
        int width = matrix.getWidth();
        ResultPoint[] result = new ResultPoint[8];
        ResultPoint[] startEnd = scanPattern(matrix, width, height, r, left, START_PATTERN);
        copyPoints(result, startEnd, LEFT_PATTERN_ORDER);
        if (result[4] != null) {
            left = (int) result[4].getX();
            r = (int) result[4].getY();
        }
        ResultPoint[] endStart = scanPattern(matrix, width, height, r, left, STOP_PATTERN);
        copyPoints(result, endStart, RIGHT_PATTERN_ORDER);
        return result;
    }

    private static int[] findGuardPattern(BitMatrix matrix,
                                          int leftStart,
                                          int row,
                                          int rightEnd,
                                          boolean whiteFirst,
                                          int[] pattern,
                                          int[] counters) {
        Arrays.fill(counters, 0, counters.length, 0);
        int patternLength = pattern.length;
        boolean isWhite = whiteFirst;

        int left = leftStart;
        int skippedPixels = 0;
        while (matrix.get(left, row) && left > 0 && skippedPixels++ < MIN_SKIP) {
            left--;
        }

        int x = left;
        int counterPosition = 0;
        int patternStart = x;
        for (; x < rightEnd; x++) {
            if (matrix.get(x, row) ^ isWhite) {
                counters[counterPosition]++;
            } else {
                if (counterPosition == patternLength - 1) {
                    if (patternVariance(counters, pattern, MAX_MODULE_FRACTION) < MAX_AVG_VARIANCE) {
                        return new int[]{patternStart, x};
                    }
                    // After a failed match, the first black run and first white run are dropped
                    // and the rest are shifted down, so the window slides by one bar pair and
                    // still starts on black.
                    patternStart += counters[0] + counters[1];
                    System.arraycopy(counters, 2, counters, 0, patternLength - 2);
                    counters[patternLength - 2] = 0;
                    counters[patternLength - 1] = 0;
                    counterPosition--;
                } else {
                    counterPosition++;
                }
                counters[counterPosition] = 1;
                isWhite = !isWhite;
            }
        }
        // A pattern that reaches the right edge gets one more check; here the end is the last
        // column scanned, while inside the loop it is the first pixel after the pattern.
        if (counterPosition == patternLength - 1 && patternVariance(counters, pattern, MAX_MODULE_FRACTION) < MAX_AVG_VARIANCE) {
            return new int[]{patternStart, x - 1};
        }
        return null;
    }

    private static void copyPoints(ResultPoint[] to, ResultPoint[] from, int[] order) {
        for (int i = 0; i < order.length; i++) {
            to[order[i]] = from[i];
        }
    }

    private static ResultPoint[] scanPattern(BitMatrix matrix,
                                             int width,
                                             int height,
                                             int r,
                                             int left,
                                             int[] pattern) {

        ResultPoint[] result = new ResultPoint[4];
        boolean foundStart = false;
        int[] counters = new int[pattern.length];
        while (r < height) {
            int[] startRange = findGuardPattern(matrix, left, r, width, false, pattern, counters);
            if (startRange != null) {
                // Found a start pattern; move up while the rows above still match
                while (r > 0) {
                    r--;
                    int[] range = findGuardPattern(matrix, left, r, width, false, pattern, counters);
                    if (range == null) {
                        r++;
                        break;
                    }
                    startRange = range;
                }
                result[0] = new ResultPoint(startRange[0], r);
                result[1] = new ResultPoint(startRange[1], r);
                foundStart = true;
                break;
            }
            r += SKIP_STEP;
        }
        int nextScanRow = r + 1;
        if (foundStart) {
            int[] expectedRange = {(int) result[0].getX(), (int) result[1].getX()};
            int lastRange = 0;
            for (; nextScanRow < height; nextScanRow++) {
                // A row is accepted only when both of its edges lie within 4 pixels of the last
                // accepted row.
                int[] range = findGuardPattern(matrix, expectedRange[0], nextScanRow, width, false, pattern, counters);
                if (range != null &&
                        (Math.abs(expectedRange[0] - range[0]) < SKIP_STEP) &&
                        (Math.abs(expectedRange[1] - range[1]) < SKIP_STEP)) {
                    lastRange = 0;
                    expectedRange = range;
                    continue;
                }
                if (lastRange > MAX_SKIP_ROWS) {
                    break;
                }
                lastRange++;
            }
            // Rewinds to the last matching row. If the 27th miss stops the loop at row 127, the
            // last match was row 100; reaching the bottom after k misses gives row height-1-k.
            nextScanRow -= lastRange + 1;
            result[2] = new ResultPoint(expectedRange[0], nextScanRow);
            result[3] = new ResultPoint(expectedRange[1], nextScanRow);
        }

        // Guards spanning too few rows are dropped; when no guard was found, nextScanRow is r+1,
        // so the points stay null anyway.
        if (nextScanRow - r < MIN_WIDTH) {
            for (int i = 0; i < 4; i++) {
                result[i] = null;
            }
        }
        return result;
    }
}
