/*
 * Checks that a ParcelableSparseArray holding two kinds of Parcelable value, a Point and a Rect,
 * comes back from a Parcel with the same size and the same value under each key, a negative key
 * included.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelableSparseArrayTest {

    @Test
    public void keysAndValuesSurviveAParcelRoundTrip() {
        ParcelableSparseArray array = new ParcelableSparseArray();
        array.put(7, new Point(5, 6));
        array.put(-2, new Rect(1, 2, 3, 4));
        Parcel parcel = Parcel.obtain();
        array.writeToParcel(parcel, 0);
        // Rewinds the parcel so that CREATOR reads from the start of what writeToParcel wrote.
        parcel.setDataPosition(0);

        ParcelableSparseArray copy = ParcelableSparseArray.CREATOR.createFromParcel(parcel);

        assertEquals(2, copy.size());
        assertEquals(new Point(5, 6), copy.get(7));
        assertEquals(new Rect(1, 2, 3, 4), copy.get(-2));
        parcel.recycle();
    }
}
