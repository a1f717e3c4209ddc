// Stand-in for Fabric (not the real SDK): a component passed to Fabric.with.
package io.fabric.sdk.android;

public abstract class Kit {
}
