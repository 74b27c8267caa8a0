/*
 * Stand-in, not the platform's class. Robolectric 4.18.1's WallpaperManager shadow on SDK 35 names
 * this API 36 class, which the SDK 35 jar lacks; without it every WallpaperManager call fails with
 * NoClassDefFoundError. An empty class on the class path lets HomeActivity set the wallpaper.
 */
package android.app.wallpaper;

/**
 * Empty, unlike the platform's class of this name, which describes a wallpaper and has members and
 * a Builder.
 */
public final class WallpaperDescription {
}
