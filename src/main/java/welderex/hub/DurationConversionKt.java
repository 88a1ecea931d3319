/*
 * Converts durations between kotlin.time.DurationUnit values through the
 * java.util.concurrent.TimeUnit each unit wraps, and maps between the two enum types.
 * TimeUnit.convert truncates toward zero, so the long conversion drops fractions, for example 90
 * seconds to minutes gives 1. The double conversion avoids that truncation by scaling with a
 * whole-number ratio.
 */
package welderex.hub;

import java.util.concurrent.TimeUnit;

import kotlin.NoWhenBranchMatchedException;
import kotlin.SinceKotlin;
import kotlin.WasExperimental;
import kotlin.time.DurationUnit;
import kotlin.time.ExperimentalTime;

import org.jetbrains.annotations.NotNull;

class DurationConversionKt {
  @SinceKotlin(version = "1.3")
  public static final double convertDoubleDuration(double duration, @NotNull DurationUnit sourceUnit, @NotNull DurationUnit targetUnit) {
    // fullCycle is the number of target units in one source unit. When the target is coarser this
    // truncates to 0, and the else branch divides by the inverse ratio instead: 1.5 s to ms is 1.5
    // * 1000, while 1500.0 ms to s is 1500.0 / 1000.
    long fullCycle = targetUnit.getTimeUnit$kotlin_stdlib().convert(1L, sourceUnit.getTimeUnit$kotlin_stdlib());
    if (fullCycle > 0) {
      return duration * fullCycle;
    }
    return duration / sourceUnit.getTimeUnit$kotlin_stdlib().convert(1L, targetUnit.getTimeUnit$kotlin_stdlib());
  }

  @SinceKotlin(version = "1.5")
  public static final long convertLongValue(long duration, @NotNull DurationUnit sourceUnit, @NotNull DurationUnit targetUnit) {
    return convertLongDuration(duration, sourceUnit, targetUnit);
  }

  @SinceKotlin(version = "1.8")
  @WasExperimental(markerClass = ExperimentalTime.class)
  @NotNull
  public static final DurationUnit toDurationUnit(@NotNull TimeUnit timeUnit) {
    // Maps each listed TimeUnit to the DurationUnit of the same name; a constant not listed
    // reaches the throw below.
    switch (timeUnit) {
      case NANOSECONDS: // java.util.concurrent.TimeUnit.NANOSECONDS
        return DurationUnit.NANOSECONDS;
      case MICROSECONDS: // java.util.concurrent.TimeUnit.MICROSECONDS
        return DurationUnit.MICROSECONDS;
      case MILLISECONDS: // java.util.concurrent.TimeUnit.MILLISECONDS
        return DurationUnit.MILLISECONDS;
      case SECONDS: // java.util.concurrent.TimeUnit.SECONDS
        return DurationUnit.SECONDS;
      case MINUTES: // java.util.concurrent.TimeUnit.MINUTES
        return DurationUnit.MINUTES;
      case HOURS: // java.util.concurrent.TimeUnit.HOURS
        return DurationUnit.HOURS;
      case DAYS: // java.util.concurrent.TimeUnit.DAYS
        return DurationUnit.DAYS;
    }
    throw new NoWhenBranchMatchedException();
  }

  public DurationConversionKt() {}

  @SinceKotlin(version = "1.8")
  @WasExperimental(markerClass = ExperimentalTime.class)
  @NotNull
  public static final TimeUnit toTimeUnit(@NotNull DurationUnit unit) {
    return unit.getTimeUnit$kotlin_stdlib();
  }

  @SinceKotlin(version = "1.5")
  public static final long convertLongDuration(long duration, @NotNull DurationUnit sourceUnit, @NotNull DurationUnit targetUnit) {
    return targetUnit.getTimeUnit$kotlin_stdlib().convert(duration, sourceUnit.getTimeUnit$kotlin_stdlib());
  }
}
