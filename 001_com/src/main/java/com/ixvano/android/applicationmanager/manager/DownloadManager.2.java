package com.ixvano.android.applicationmanager.manager;
import android.os.PowerManager;
import com.ixvano.android.applicationmanager.download.DownloadItem;
import com.ixvano.android.applicationmanager.download.DownloadItemAddListener;
import com.ixvano.android.applicationmanager.install.PackageInstallListener;
import com.ixvano.android.applicationmanager.util.AppManagerPhoneServiceListener;
import com.ixvano.android.applicationmanager.util.AppManagerRoamingStateListener;
import com.ixvano.android.applicationmanager.util.LogUtil;

/**
 * <p>
 * This class is the manager which is responsible for handling downloads
 * </p>
 */
public class DownloadManager implements PackageInstallListener, AppManagerRoamingStateListener, AppManagerPhoneServiceListener, DownloadItemAddListener {

	private static PowerManager.WakeLock wakeLock;
	private HistoryManager historyManager = null;
	private boolean phoneServiceAvailable = false;
	private boolean active = false;

	/**
	 * Returns the encoded status text for the given status code.
	 */
	private String getStatusText(int statusCode) {
		int seed = 1;
		if (statusCode == 1) {
			int divisor;
			int key;
			if (Integer.parseInt("0") != 0) {
				divisor = 1;
				key = 1;
			} else {
				seed = TextCodec.Decoder.seed();
				key = 2193;
				divisor = seed;
			}
			return TextCodec.Decoder.decode(key,
					seed * 2 % divisor != 0 ? TextCodec.Decoder.decode(2, "")
					: "");
		}
		int keySix = 6;
		int keyThree = 3;
		if (statusCode == 2) {
			int divisor;
			if (Integer.parseInt("0") != 0) {
				divisor = 1;
				keySix = 1;
			} else {
				seed = TextCodec.Decoder.seed();
				divisor = seed;
			}
			return TextCodec.Decoder.decode(keySix,
					seed * 3 % divisor != 0 ? TextCipher.Decoder.decode("", 117)
					: "");
		}
		if (statusCode == 4) {
			int divisor;
			int key;
			if (Integer.parseInt("0") != 0) {
				divisor = 1;
				key = 1;
			} else {
				seed = TextCodec.Decoder.seed();
				key = 3969;
				divisor = seed;
			}
			return TextCodec.Decoder.decode(key, seed * 4 % divisor != 0 ? TextCodec.Decoder.decode(110, "") : "");
		}
		if (statusCode == 3) {
			int divisor;
			int key;
			if (Integer.parseInt("0") != 0) {
				divisor = 1;
				key = 1;
			} else {
				seed = TextCodec.Decoder.seed();
				divisor = seed;
				key = 5;
			}
			return TextCodec.Decoder.decode(key,
					seed * 5 % divisor != 0 ? TextCodec.Decoder.decode(36, "")
					: "");
		}
		int keyEightyEight = 88;
		if (statusCode == 5) {
			int divisor;
			if (Integer.parseInt("0") != 0) {
				divisor = 1;
				keyEightyEight = 1;
			} else {
				seed = TextCodec.Decoder.seed();
				divisor = seed;
			}
			return TextCodec.Decoder.decode(keyEightyEight,
					seed * 5 % divisor != 0 ? TextCodec.Decoder.decode(32, "")
					: "");
		}
		if (statusCode == 6) {
			int divisor;
			int key;
			if (Integer.parseInt("0") != 0) {
				divisor = 1;
				key = 1;
			} else {
				seed = TextCodec.Decoder.seed();
				key = 79;
				divisor = seed;
			}
			return TextCodec.Decoder.decode(key,
					seed * 3 % divisor != 0
					? TextCodec.Decoder.decode(106, "")
					: "");
		}
		if (statusCode == 7) {
			int divisor;
			int key;
			if (Integer.parseInt("0") != 0) {
				divisor = 1;
				key = 1;
			} else {
				seed = TextCodec.Decoder.seed();
				key = 513;
				divisor = seed;
			}
			return TextCodec.Decoder.decode(key,
					seed * 3 % divisor == 0 ? ""
					: TextCipher.Decoder.decode("", 124));
		}
		if (statusCode == 8) {
			int divisor;
			if (Integer.parseInt("0") != 0) {
				divisor = 1;
				keySix = 1;
			} else {
				seed = TextCodec.Decoder.seed();
				divisor = seed;
			}
			return TextCodec.Decoder.decode(keySix,
					seed * 2 % divisor == 0 ? ""
					: TextCodec.Decoder.decode(40, ""));
		}
		if (statusCode == 9) {
			int divisor;
			int key;
			if (Integer.parseInt("0") != 0) {
				divisor = 1;
				key = 1;
			} else {
				seed = TextCodec.Decoder.seed();
				key = -45;
				divisor = seed;
			}
			return TextCodec.Decoder.decode(key,
					seed * 4 % divisor != 0 ? TextCipher.Decoder.decode("", 13)
					: "");
		}
		if (statusCode == 10) {
			int divisor;
			int key;
			if (Integer.parseInt("0") != 0) {
				divisor = 1;
				key = 1;
			} else {
				seed = TextCodec.Decoder.seed();
				key = 50;
				divisor = seed;
			}
			return TextCodec.Decoder.decode(key,
					seed * 2 % divisor != 0 ? TextCipher.Decoder.decode("", 38)
					: "");
		}
		if (statusCode == 11) {
			int divisor;
			int key;
			if (Integer.parseInt("0") != 0) {
				divisor = 1;
				key = 1;
			} else {
				seed = TextCodec.Decoder.seed();
				key = 69;
				divisor = seed;
			}
			return TextCodec.Decoder.decode(key,
					seed * 3 % divisor != 0 ? TextCipher.Decoder.decode("", 36)
					: "");
		}
		if (statusCode == 12) {
			int divisor;
			int key;
			if (Integer.parseInt("0") != 0) {
				divisor = 1;
				key = 1;
			} else {
				seed = TextCodec.Decoder.seed();
				key = 121;
				divisor = seed;
			}
			return TextCodec.Decoder.decode(key,
					seed * 3 % divisor != 0 ? TextCodec.Decoder.decode(63, "")
					: "");
		}
		if (statusCode == 13) {
			int divisor;
			if (Integer.parseInt("0") != 0) {
				divisor = 1;
				keyThree = 1;
			} else {
				seed = TextCodec.Decoder.seed();
				divisor = seed;
			}
			return TextCodec.Decoder.decode(keyThree, seed * 5 % divisor != 0 ? TextCodec.Decoder.decode(36, "") : "");
		}
		int keySixteen = 16;
		if (statusCode == 14) {
			int divisor;
			if (Integer.parseInt("0") != 0) {
				divisor = 1;
				keySixteen = 1;
			} else {
				seed = TextCodec.Decoder.seed();
				divisor = seed;
			}
			return TextCodec.Decoder.decode(keySixteen, seed * 3 % divisor == 0 ? "" : TextCodec.Decoder.decode(13, ""));
		}
		if (statusCode == 15) {
			int divisor;
			if (Integer.parseInt("0") != 0) {
				divisor = 1;
				keyThree = 1;
			} else {
				seed = TextCodec.Decoder.seed();
				divisor = seed;
			}
			return TextCodec.Decoder.decode(keyThree,
					seed * 2 % divisor != 0 ? TextCipher.Decoder.decode("", 92) : "");
		}
		if (statusCode == 16) {
			int divisor;
			if (Integer.parseInt("0") != 0) {
				divisor = 1;
				keySix = 1;
			} else {
				seed = TextCodec.Decoder.seed();
				divisor = seed;
			}
			return TextCodec.Decoder.decode(keySix,
					seed * 3 % divisor != 0 ? TextCodec.Decoder.decode(67, "")
					: "");
		}
		if (statusCode == 17) {
			int divisor;
			int key;
			if (Integer.parseInt("0") != 0) {
				divisor = 1;
				key = 1;
			} else {
				seed = TextCodec.Decoder.seed();
				key = 43;
				divisor = seed;
			}
			return TextCodec.Decoder.decode(key,
					seed * 3 % divisor != 0
					? TextCodec.Decoder.decode(90, "")
					: "");
		}
		if (statusCode == 18) {
			int localSeed;
			int divisor;
			if (Integer.parseInt("0") != 0) {
				localSeed = 1;
				divisor = 1;
				keyEightyEight = 1;
			} else {
				localSeed = TextCodec.Decoder.seed();
				divisor = localSeed;
			}
			return TextCodec.Decoder.decode(keyEightyEight,
					localSeed * 5 % divisor == 0
					? ""
					: TextCipher.Decoder.decode("", 1));
		}
		if (statusCode == 19) {
			int divisor;
			int key;
			if (Integer.parseInt("0") != 0) {
				divisor = 1;
				key = 1;
			} else {
				seed = TextCodec.Decoder.seed();
				key = -31;
				divisor = seed;
			}
			return TextCodec.Decoder.decode(key,
					seed * 5 % divisor == 0
					? ""
					: TextCodec.Decoder.decode(12, ""));
		}
		int key;
		if (Integer.parseInt("0") != 0) {
			key = 1;
		} else {
			seed = TextCodec.Decoder.seed();
			key = 217;
		}
		return TextCodec.Decoder.decode(key,
				seed * 5 % seed == 0 ? ""
				: TextCodec.Decoder.decode(31, ""));
	}

	/**
	 * Sets the active flag of the given manager.
	 */
	static void setActive(DownloadManager manager, boolean active) {
		manager.active = active;
	}

	private MessageParam createMessageParam(final DownloadItem downloadItem, final int errorCode, final int queueCount) {
		LogUtil.enterMethod();
		final MessageParam msgParams = new MessageParam(downloadItem);
		LogUtil.logTrace(MessageParam.getTitle(msgParams));
		return msgParams;
	}

	/**
	 * Sets the phone service flag of the given manager.
	 */
	static void setPhoneServiceAvailable(DownloadManager manager, boolean available) {
		manager.phoneServiceAvailable = available;
	}

	/**
	 * Returns the encoded label for the given status code, followed by the code itself.
	 */
	private String getCodeLabel(int statusCode) {
		int keyFifteen = 15;
		int keyFive = 5;
		int keyFour = 4;
		int seed = 1;
		if (statusCode != 1) {
			int keyThree = 3;
			if (statusCode != 16) {
				int keyFourteen = 14;
				if (statusCode == 256) {
					StringBuilder builder = new StringBuilder();
					int divisor;
					if (Integer.parseInt("0") != 0) {
						keyFive = 1;
						divisor = 1;
					} else {
						seed = TextCipher.Decoder.seed();
						divisor = seed;
					}
					String s;
					if (seed * keyFive % divisor == 0) {
						s = "";
					} else {
						s = TextCipher.Decoder.decode("", 11);
					}
					if (Integer.parseInt("0") != 0) {
						keyFour = 14;
					} else {
						s = TextCipher.Decoder.decode(s, 136);
					}
					if (keyFour != 0) {
						builder.append(s);
						builder.append(statusCode);
					}
					return builder.append("").toString();
				}
				if (statusCode != 272) {
					if (statusCode != 512) {
						int keyTwo = 2;
						if (statusCode != 4096) {
							switch (statusCode) {
								case 33:
									{
										StringBuilder builder = new StringBuilder();
										int divisor;
										if (Integer.parseInt("0") != 0) {
											divisor = 1;
											keyThree = 1;
										} else {
											seed = TextCipher.Decoder.seed();
											divisor = seed;
										}
										String s;
										if (seed * keyThree % divisor != 0) {
											s = TextCipher.Decoder.decode("", 102);
										} else {
											s = "";
										}
										if (Integer.parseInt("0") != 0) {
											keyFive = 6;
										} else {
											s = TextCipher.Decoder.decode(s, 6);
										}
										if (keyFive != 0) {
											builder.append(s);
											builder.append(statusCode);
										}
										return builder.append("").toString();
									}
								case 34:
									{
										StringBuilder builder = new StringBuilder();
										int divisor;
										if (Integer.parseInt("0") != 0) {
											divisor = 1;
											keyThree = 1;
										} else {
											seed = TextCipher.Decoder.seed();
											divisor = seed;
										}
										String s;
										if (seed * keyThree % divisor != 0) {
											s = TextCipher.Decoder.decode("",
													58);
										} else {
											s = "";
										}
										if (Integer.parseInt("0") != 0) {
											keyFifteen = 12;
										} else {
											s = TextCipher.Decoder.decode(s, 22);
										}
										if (keyFifteen != 0) {
											builder.append(s);
											builder.append(statusCode);
										}
										return builder.append("").toString();
									}
								case 35:
									{
										StringBuilder builder = new StringBuilder();
										int divisor;
										if (Integer.parseInt("0") != 0) {
											divisor = 1;
											keyThree = 1;
										} else {
											seed = TextCipher.Decoder.seed();
											divisor = seed;
										}
										String s;
										if (seed * keyThree % divisor != 0) {
											s = TextCodec.Decoder.decode(103, "");
										} else {
											s = "";
										}
										if (Integer.parseInt("0") != 0) {
											keyFourteen = 9;
										} else {
											s = TextCipher.Decoder.decode(s, 57);
										}
										if (keyFourteen != 0) {
											builder.append(s);
											builder.append(statusCode);
										}
										return builder.append("").toString();
									}
								case 36:
									{
										StringBuilder builder = new StringBuilder();
										int divisor;
										if (Integer.parseInt("0") != 0) {
											divisor = 1;
											keyTwo = 1;
										} else {
											seed = TextCipher.Decoder.seed();
											divisor = seed;
										}
										String s;
										if (seed * keyTwo % divisor == 0) {
											s = "";
										} else {
											s = TextCipher.Decoder.decode("", 6);
										}
										if (Integer.parseInt("0") != 0) {
											keyFifteen = 7;
										} else {
											s = TextCipher.Decoder.decode(s, 6);
										}
										if (keyFifteen != 0) {
											builder.append(s);
											builder.append(statusCode);
										}
										return builder.append("").toString();
									}
								case 37:
									{
										StringBuilder builder = new StringBuilder();
										int divisor;
										if (Integer.parseInt("0") != 0) {
											divisor = 1;
											keyThree = 1;
										} else {
											seed = TextCipher.Decoder.seed();
											divisor = seed;
										}
										String s;
										if (seed * keyThree % divisor != 0) {
											s = TextCodec.Decoder.decode(43, "");
										} else {
											s = "";
										}
										if (Integer.parseInt("0") == 0) {
											s = TextCipher.Decoder.decode(s, 79);
											keyFour = 8;
										}
										if (keyFour != 0) {
											builder.append(s);
											builder.append(statusCode);
										}
										return builder.append("").toString();
									}
								default:
									{
										StringBuilder builder = new StringBuilder();
										int divisor;
										if (Integer.parseInt("0") != 0) {
											divisor = 1;
											keyFour = 1;
										} else {
											seed = TextCipher.Decoder.seed();
											divisor = seed;
										}
										String s;
										if (seed * keyFour % divisor != 0) {
											s = TextCipher.Decoder.decode("", 112);
										} else {
											s = "";
										}
										if (Integer.parseInt("0") == 0) {
											s = TextCipher.Decoder.decode(s, 164);
											keyFourteen = 7;
										}
										if (keyFourteen != 0) {
											builder.append(s);
											builder.append(statusCode);
										}
										return builder.append("").toString();
									}
							}
						}
						StringBuilder builder = new StringBuilder();
						int localSeed;
						int divisor;
						if (Integer.parseInt("0") != 0) {
							localSeed = 1;
							divisor = 1;
							keyTwo = 1;
						} else {
							localSeed = TextCipher.Decoder.seed();
							divisor = localSeed;
						}
						String s;
						if (localSeed * keyTwo % divisor == 0) {
							s = "";
						} else {
							s = TextCipher.Decoder.decode("", 5);
						}
						if (Integer.parseInt("0") == 0) {
							s = TextCipher.Decoder.decode(s, 1701);
							keyFourteen = 13;
						}
						if (keyFourteen != 0) {
							builder.append(s);
						} else {
							statusCode = 1;
						}
						return builder.append(statusCode).append("").toString();
					}
					StringBuilder builder = new StringBuilder();
					int divisor;
					if (Integer.parseInt("0") != 0) {
						divisor = 1;
						keyThree = 1;
					} else {
						seed = TextCipher.Decoder.seed();
						divisor = seed;
					}
					String s;
					if (seed * keyThree % divisor != 0) {
						s = TextCipher.Decoder.decode("", 100);
					} else {
						s = "";
					}
					if (Integer.parseInt("0") != 0) {
						keyFour = 11;
					} else {
						s = TextCipher.Decoder.decode(s, 90);
					}
					if (keyFour != 0) {
						builder.append(s);
						builder.append(statusCode);
					}
					return builder.append("").toString();
				}
			}
			StringBuilder builder = new StringBuilder();
			int divisor;
			if (Integer.parseInt("0") != 0) {
				divisor = 1;
				keyThree = 1;
			} else {
				seed = TextCipher.Decoder.seed();
				divisor = seed;
			}
			String s;
			if (seed * keyThree % divisor == 0) {
				s = "";
			} else {
				s = TextCodec.Decoder.decode(23, "");
			}
			return builder.append(Integer.parseInt("0") == 0 ? TextCipher.Decoder.decode(s, 38) : s).append(statusCode).append("").toString();
		}
		StringBuilder builder = new StringBuilder();
		int divisor;
		if (Integer.parseInt("0") != 0) {
			keyFive = 1;
			divisor = 1;
		} else {
			seed = TextCipher.Decoder.seed();
			divisor = seed;
		}
		String s;
		if (seed * keyFive % divisor == 0) {
			s = "";
		} else {
			s = TextCipher.Decoder.decode("", 31);
		}
		if (Integer.parseInt("0") != 0) {
			keyFifteen = 4;
		} else {
			s = TextCipher.Decoder.decode(s, 1505);
		}
		if (keyFifteen != 0) {
			builder.append(s);
			builder.append(statusCode);
		}
		return builder.append("").toString();
	}

}
