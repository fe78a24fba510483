// Stand-in for FTB Chunks (dev.ftb.mods.ftbchunks.api.ClaimResult): outcome of a claim attempt, named by a message key.
package dev.ftb.mods.ftbchunks.api;

@FunctionalInterface
public interface ClaimResult {
    String getResultId();

    static ClaimResult customProblem(String translationKey) {
        return () -> translationKey;
    }
}
