/*
 * Deprecated model loader for ParcelFileDescriptor data. Both constructors reach ModelLoaderBase
 * with a BitmapPool and a ParcelFileDescriptor initializer; the Context one obtains its pool
 * through Glide.
 */
package welderex.hub;

import android.content.Context;
import android.os.ParcelFileDescriptor;

@Deprecated
public class ParcelFileDescriptorLoader extends ModelLoaderBase<ParcelFileDescriptor> {

    public ParcelFileDescriptorLoader(Context context) {
        this(com.bumptech.glide.b.e(context).h());
    }

    public ParcelFileDescriptorLoader(BitmapPool pool) {
        super(pool, new ModelLoaderBase.ParcelFileDescriptorInitializer());
    }
}
