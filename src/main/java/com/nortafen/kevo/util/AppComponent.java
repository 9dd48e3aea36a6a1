package com.nortafen.kevo.util;

import com.nortafen.kevo.help.compatibility.CompatibilityComponent;

/** The application as the screens that build their own subcomponent reach it. */
public interface AppComponent {
    /**
     * Each call returns a builder. The compatibility screen needs it for a component tied to its
     * own Intent.
     */
    CompatibilityComponent.Builder compatibilityComponentBuilder();
}
