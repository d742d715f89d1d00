package com.lanvelio.app;

public final class R {
  private R() {}

  public static final class color {
    public static int ic_launcher_background = 0x7f060044;
    public static int np_navy = 0x7f060053;

    private color() {}
  }

  public static final class drawable {
    public static int ic_launcher_background = 0x7f080077;
    public static int ic_launcher_foreground = 0x7f080078;
    public static int splash = 0x7f080087;

    private drawable() {}
  }

  public static final class layout {
    public static int activity_main = 0x7f0c001c;

    private layout() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 0x7f0d0000;
    public static int ic_launcher_background = 0x7f0d0001;
    public static int ic_launcher_foreground = 0x7f0d0002;
    public static int ic_launcher_round = 0x7f0d0003;

    private mipmap() {}
  }

  public static final class string {
    public static int app_name = 0x7f0f001c;
    public static int custom_url_scheme = 0x7f0f0037;
    public static int package_name = 0x7f0f0045;
    public static int title_activity_main = 0x7f0f0048;

    private string() {}
  }

  public static final class style {
    public static int AppTheme = 0x7f100005;
    public static int AppTheme_NoActionBar = 0x7f100006;
    public static int AppTheme_NoActionBarLaunch = 0x7f100007;

    private style() {}
  }

  public static final class xml {
    public static int config = 0x7f120000;
    public static int file_paths = 0x7f120001;

    private xml() {}
  }
}
