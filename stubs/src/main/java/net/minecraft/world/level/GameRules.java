// Stand-in for the host (Minecraft 1.20.1 with Forge 47).
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

public class GameRules {
    public static final String RULE_MOBGRIEFING = "mobGriefing";
    private final Map<String, Boolean> rules = new HashMap<>(Map.of(RULE_MOBGRIEFING, true));

    /**
     * Keyed by name, unlike Minecraft's typed rule keys.
     */
    public boolean getBoolean(String rule) { return rules.getOrDefault(rule, false); }

    public void set(String rule, boolean value) { rules.put(rule, value); }
}
