package welderex.hub;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

/**
 * Interface for writing data from a resource {@link T} to some persistent data store (i.e. a local
 * File cache).
 *
 * @param <T> The type of the data contained by the resource.
 */
public interface ResourceEncoder<T> extends Encoder<Resource<T>> {
  /**
   * The strategy is chosen per set of options, so one encoder can report different strategies for
   * different requests.
   */
  @NonNull
  EncodeStrategy getEncodeStrategy(@NonNull Options options);
}
