/*
 * Marker type extending Kotlin's contract Effect, carrying the experimental-contracts and
 * contracts-DSL annotations.
 */
package welderex.hub;

import kotlin.SinceKotlin;
import kotlin.contracts.ExperimentalContracts;
import kotlin.internal.ContractsDsl;
import kotlin.contracts.Effect;

@SinceKotlin(version = "1.3")
@ExperimentalContracts
@ContractsDsl
public interface ExperimentalContract extends Effect {}
