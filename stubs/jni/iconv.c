/* Stand-in for libiconv.so, which only the game's C++ code used: an empty library, so that
   Rexueguilai's System.loadLibrary("iconv") finds it. */
