package com.mivorio.dev623844.app718100;

/**
 * This Singleton utilizes a nested class to provide lazy initialization
 */
public final class SingletonA {
	private SingletonA() {}

	/**
	 * INSTANCE is built on first use of Holder; class initialization runs once.
	 */
	static final class Holder {
		public static final SingletonA INSTANCE = new SingletonA();
	}
}
