package app.splash

/** What the splash presenter and router have in common: they belong to the splash screen. */
interface Base
