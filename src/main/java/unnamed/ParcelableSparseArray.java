/*
 * A SparseArray of Parcelable values that can be written to a Parcel and rebuilt from it.
 * writeToParcel writes the entry count, then all keys as an int array, then all values as a
 * Parcelable array in the same index order. The Parcel constructor reads them back in that order
 * and puts each key together with the value at the same index.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;
import android.util.SparseArray;

public final class ParcelableSparseArray extends SparseArray<Parcelable> implements Parcelable {
    /**
     * The class loader given to createFromParcel is passed on and used to load the classes of the
     * values.
     */
    public static final Creator<ParcelableSparseArray> CREATOR = ParcelableCompat.newCreator(new ParcelableCompatCreatorCallbacks() {
        @Override
        public final Object[] newArray(int count) {
            return new ParcelableSparseArray[count];
        }

        @Override
        public final Object createFromParcel(Parcel in, ClassLoader loader) {
            return new ParcelableSparseArray(in, loader);
        }
    });

    public ParcelableSparseArray() {
    }

    public ParcelableSparseArray(Parcel in, ClassLoader loader) {
        int size = in.readInt();
        int[] keys = new int[size];
        // readIntArray fills an existing array whose length must match the written one, which is
        // why the size is read first.
        in.readIntArray(keys);

        Parcelable[] valueArray = in.readParcelableArray(loader);

        for (int i = 0; i < size; i++)
            put(keys[i], valueArray[i]);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int count = size();

        //Create array splitted by keys and values.
        int[] keys = new int[count];
        Parcelable[] values = new Parcelable[count];

        for (int i = 0; i < count; i++) {
            keys[i] = keyAt(i);
            values[i] = valueAt(i);
        }

        // For keys 3 and 7 with values a and b, the parcel holds 2, then [3, 7], then [a, b].
        dest.writeInt(count);
        dest.writeIntArray(keys);
        dest.writeParcelableArray(values, flags);
    }
}
