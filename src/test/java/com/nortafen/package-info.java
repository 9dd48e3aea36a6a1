/**
 * Every test runs with the JDK's own TLS (Robolectric's Conscrypt breaks the cloud stand-in's TLS
 * server in the sandbox), so the app and the stand-in speak through one provider.
 */
@ConscryptMode(ConscryptMode.Mode.OFF)
package com.nortafen;

import org.robolectric.annotation.ConscryptMode;
