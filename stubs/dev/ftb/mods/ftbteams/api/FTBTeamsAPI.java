// Stand-in for FTB Teams (dev.ftb.mods.ftbteams.api.FTBTeamsAPI): entry point to the team manager.
package dev.ftb.mods.ftbteams.api;

public final class FTBTeamsAPI {
    private static final API INSTANCE = new API() {
        @Override
        public boolean isManagerLoaded() {
            // Fixed true; FTB Teams checks whether its manager loaded.
            return true;
        }

        @Override
        public TeamManager getManager() {
            return StandInTeams.get();
        }
    };

    private FTBTeamsAPI() {
    }

    public static API api() {
        return INSTANCE;
    }

    public interface API {
        boolean isManagerLoaded();

        TeamManager getManager();
    }
}
