package welderex.hub;

/**
 * A key that WeightedRoundRobin hands out as often as its count says.
 */
final class WeightedKey {
}
