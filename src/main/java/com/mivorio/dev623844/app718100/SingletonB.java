package com.mivorio.dev623844.app718100;

/**
 * Another way to write a Singleton using nested class to provide lazy initialization
 */
public final class SingletonB {
	private SingletonB() {}

	/**
	 * INSTANCE is built on first use of Holder; class initialization runs once.
	 */
	static final class Holder {
		public static final SingletonB INSTANCE = new SingletonB();
	}
}
