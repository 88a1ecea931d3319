/*
 * Singleton Predicate that casts its argument to ComponentName and returns
 * IntentSanitizer.Builder.o on it; a non-ComponentName argument fails the cast. negate, and and or
 * build composites through PredicateUtils, and the private constructor leaves INSTANCE as the only
 * instance.
 */
package welderex.hub;

import android.content.ComponentName;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class ComponentPredicate implements Predicate {
  public static final ComponentPredicate INSTANCE = new ComponentPredicate();

  @Override
  public final boolean test(Object o) {
    return IntentSanitizer.Builder.o((ComponentName) o);
  }

  @Override
  public Predicate negate() {
    return PredicateUtils.negate(this);
  }

  @Override
  public Predicate and(Predicate other) {
    return PredicateUtils.and(this, other);
  }

  @Override
  public Predicate or(Predicate other) {
    return PredicateUtils.or(this, other);
  }

  private ComponentPredicate() {
  }
}
