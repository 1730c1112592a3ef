package com.dalrilix.kedaimaster;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static int button_animation = 0x7f010018;

    public static int dialog_fade_up = 0x7f01001d;

    public static int fade_in = 0x7f01001e;

    public static int fade_out = 0x7f01001f;
  }

  public static final class color {
    private color() {}

    public static int black = 0x7f050022;

    public static int gray = 0x7f05006d;

    public static int green_dark = 0x7f05006e;

    public static int green_light = 0x7f05006f;

    public static int green_navy = 0x7f050070;

    public static int grey = 0x7f050071;

    public static int ic_kedaimasterlg_background = 0x7f050074;

    public static int mainColor = 0x7f050229;

    public static int orange_dark = 0x7f050307;

    public static int orange_light = 0x7f050308;

    public static int red = 0x7f050311;

    public static int red_dark = 0x7f050312;

    public static int red_light = 0x7f050313;

    public static int redbg = 0x7f050314;

    public static int switch_track_selector = 0x7f050321;

    public static int white = 0x7f050325;
  }

  public static final class dimen {
    private dimen() {}

    public static int product_item_spacing = 0x7f06031b;
  }

  public static final class drawable {
    private drawable() {}

    public static int add_stock = 0x7f070079;

    public static int arrow_right = 0x7f07007b;

    public static int ayamkecap = 0x7f07007e;

    public static int badge_circle = 0x7f07007f;

    public static int badge_circle_button = 0x7f070080;

    public static int banner_category = 0x7f070081;

    public static int baseline_attach_money_24 = 0x7f070082;

    public static int baseline_dashboard_24 = 0x7f070083;

    public static int baseline_local_phone_24 = 0x7f070084;

    public static int baseline_person_24 = 0x7f070085;

    public static int bg_bottom_sheet = 0x7f070086;

    public static int bg_bottom_sheet_rounded = 0x7f070087;

    public static int bg_button_calendar = 0x7f070088;

    public static int bg_button_summary = 0x7f070089;

    public static int bg_circle_button = 0x7f07008a;

    public static int bg_dashed_line = 0x7f07008b;

    public static int bg_delete_circle = 0x7f07008c;

    public static int bg_dialog = 0x7f07008d;

    public static int bg_edit_circle = 0x7f07008e;

    public static int bg_info_date = 0x7f07008f;

    public static int bg_login = 0x7f070090;

    public static int bg_notes_receipt = 0x7f070091;

    public static int bg_party = 0x7f070092;

    public static int bg_perforation_bottom = 0x7f070093;

    public static int bg_perforation_bottom_dots = 0x7f070094;

    public static int bg_perforation_top = 0x7f070095;

    public static int bg_rounded_accent = 0x7f070096;

    public static int bg_rounded_light = 0x7f070097;

    public static int bg_rounded_white = 0x7f070098;

    public static int bg_sheet_handle = 0x7f070099;

    public static int bg_spinner = 0x7f07009a;

    public static int bg_spinner_popup = 0x7f07009b;

    public static int bg_status_cancelled = 0x7f07009c;

    public static int bg_status_online = 0x7f07009d;

    public static int bg_status_paid = 0x7f07009e;

    public static int bg_status_pending = 0x7f07009f;

    public static int bg_status_yesterday = 0x7f0700a0;

    public static int bg_stok_habis_label = 0x7f0700a1;

    public static int bg_struk = 0x7f0700a2;

    public static int bg_switch_round = 0x7f0700a3;

    public static int camera = 0x7f0700ac;

    public static int card_up = 0x7f0700ad;

    public static int circle_button_white = 0x7f0700ae;

    public static int custom_edittext = 0x7f0700c3;

    public static int dashed_divider = 0x7f0700c4;

    public static int edittext_outline = 0x7f0700cb;

    public static int emptys = 0x7f0700cc;

    public static int gradient_pos_bg = 0x7f0700d0;

    public static int gray_border = 0x7f0700d1;

    public static int history = 0x7f0700d2;

    public static int hungry = 0x7f0700d3;

    public static int ic_add = 0x7f0700d4;

    public static int ic_add_stock = 0x7f0700d5;

    public static int ic_alert = 0x7f0700d6;

    public static int ic_arrow_down = 0x7f0700d8;

    public static int ic_arrow_right = 0x7f0700d9;

    public static int ic_arrow_up = 0x7f0700da;

    public static int ic_category = 0x7f0700e1;

    public static int ic_close = 0x7f0700e6;

    public static int ic_delete = 0x7f0700e7;

    public static int ic_delete_forever_red_24 = 0x7f0700e8;

    public static int ic_edit = 0x7f0700e9;

    public static int ic_filter = 0x7f0700ea;

    public static int ic_hold = 0x7f0700eb;

    public static int ic_info = 0x7f0700ec;

    public static int ic_launcher_background = 0x7f0700ef;

    public static int ic_launcher_foreground = 0x7f0700f0;

    public static int ic_lock = 0x7f0700f1;

    public static int ic_notification = 0x7f0700f9;

    public static int ic_notifications = 0x7f0700fa;

    public static int ic_receipt_lg = 0x7f0700fd;

    public static int ic_remove = 0x7f0700ff;

    public static int ic_swipe = 0x7f070101;

    public static int ic_visibility_off = 0x7f070102;

    public static int ic_visibility_on = 0x7f070103;

    public static int icon_add = 0x7f070104;

    public static int img = 0x7f070105;

    public static int kedaimaster_logo = 0x7f070108;

    public static int kedaimaster_print = 0x7f070109;

    public static int kedaimasterpng = 0x7f07010a;

    public static int lock = 0x7f07010b;

    public static int money = 0x7f070121;

    public static int outline_account_circle_24 = 0x7f070155;

    public static int outline_add_circle_24 = 0x7f070156;

    public static int outline_add_notes_24 = 0x7f070157;

    public static int outline_add_shopping_cart_24 = 0x7f070158;

    public static int outline_arrow_circle_left_24 = 0x7f070159;

    public static int outline_arrow_circle_right_24 = 0x7f07015a;

    public static int outline_close_small_24 = 0x7f07015b;

    public static int outline_edit_document_24 = 0x7f07015c;

    public static int outline_heart_minus_24 = 0x7f07015d;

    public static int outline_heart_plus_24 = 0x7f07015e;

    public static int outline_home_storage_24 = 0x7f07015f;

    public static int outline_linked_camera_24 = 0x7f070160;

    public static int person = 0x7f070161;

    public static int profile = 0x7f070162;

    public static int search_view_bg = 0x7f070163;

    public static int setting = 0x7f070164;

    public static int shutdown = 0x7f070165;

    public static int success = 0x7f070166;

    public static int switch_track_selector = 0x7f070168;

    public static int the_horee = 0x7f07016a;

    public static int the_horee1 = 0x7f07016b;

    public static int top_login = 0x7f07016e;

    public static int twotone_disabled_visible_24 = 0x7f07016f;
  }

  public static final class font {
    private font() {}

    public static int poppins_bold = 0x7f080000;

    public static int poppins_medium = 0x7f080001;
  }

  public static final class id {
    private id() {}

    public static int addMenu = 0x7f090048;

    public static int addNewProduct = 0x7f090049;

    public static int addProduct = 0x7f09004a;

    public static int addQty = 0x7f09004b;

    public static int background_stok_keluar = 0x7f09005f;

    public static int background_stok_masuk = 0x7f090060;

    public static int badgeContainer = 0x7f090061;

    public static int badgePayment = 0x7f090062;

    public static int badgePaymentMethod = 0x7f090063;

    public static int bottomBar = 0x7f09006c;

    public static int bottomSheetOrder = 0x7f09006d;

    public static int btnAddProduct = 0x7f090074;

    public static int btnAddStock = 0x7f090075;

    public static int btnBayarNanti = 0x7f090076;

    public static int btnBayarNantiText = 0x7f090077;

    public static int btnCancel = 0x7f090078;

    public static int btnCancelText = 0x7f090079;

    public static int btnChangePassword = 0x7f09007a;

    public static int btnCheckout = 0x7f09007b;

    public static int btnClearAll = 0x7f09007c;

    public static int btnClose = 0x7f09007d;

    public static int btnCloseInfo = 0x7f09007e;

    public static int btnCloseModal = 0x7f09007f;

    public static int btnConfirmPayment = 0x7f090080;

    public static int btnConfirmText = 0x7f090081;

    public static int btnCreateOrder = 0x7f090082;

    public static int btnCustomDate = 0x7f090083;

    public static int btnDecrease = 0x7f090084;

    public static int btnDecreaseItem = 0x7f090085;

    public static int btnDelete = 0x7f090086;

    public static int btnDeleteCategory = 0x7f090087;

    public static int btnEdit = 0x7f090088;

    public static int btnEditCategory = 0x7f090089;

    public static int btnIncrease = 0x7f09008a;

    public static int btnIncreaseItem = 0x7f09008b;

    public static int btnMarkPayLater = 0x7f09008c;

    public static int btnMarkPayLaterText = 0x7f09008d;

    public static int btnOrder = 0x7f09008e;

    public static int btnPrint = 0x7f09008f;

    public static int btnPrintSummary = 0x7f090090;

    public static int btnSave = 0x7f090091;

    public static int btnSaveMenu = 0x7f090092;

    public static int btnSaveUsername = 0x7f090093;

    public static int btnSetComplete = 0x7f090094;

    public static int btnSetCompleteText = 0x7f090095;

    public static int btnShowCart = 0x7f090096;

    public static int btnShowHistory = 0x7f090097;

    public static int btnSignIn = 0x7f090098;

    public static int cardCash = 0x7f09009d;

    public static int cardCashless = 0x7f09009e;

    public static int cardCategory = 0x7f09009f;

    public static int cardEmail = 0x7f0900a0;

    public static int cardMenu = 0x7f0900a1;

    public static int cardOrder = 0x7f0900a2;

    public static int cardPassword = 0x7f0900a3;

    public static int cardSearch = 0x7f0900a4;

    public static int cardTotalPaid = 0x7f0900a5;

    public static int cardUsername = 0x7f0900a6;

    public static int cardView = 0x7f0900a7;

    public static int cardView2 = 0x7f0900a8;

    public static int cardView3 = 0x7f0900a9;

    public static int cardView5 = 0x7f0900aa;

    public static int cardView7 = 0x7f0900ab;

    public static int cartContainer = 0x7f0900ad;

    public static int categoryMenuContainer = 0x7f0900ae;

    public static int categoryName = 0x7f0900af;

    public static int categoryPrice = 0x7f0900b0;

    public static int categorySpinner = 0x7f0900b1;

    public static int categoryTV = 0x7f0900b2;

    public static int channel_fragment = 0x7f0900bb;

    public static int circleImageView = 0x7f0900bf;

    public static int clStock = 0x7f0900c1;

    public static int confirmPasswordET = 0x7f0900c9;

    public static int containerOrderItem = 0x7f0900cd;

    public static int content = 0x7f0900ce;

    public static int dashboardRoot = 0x7f0900db;

    public static int dateTime = 0x7f0900dd;

    public static int dialogBtnSubmit = 0x7f0900ea;

    public static int dialogBtnText = 0x7f0900eb;

    public static int dialogPasswordET = 0x7f0900ec;

    public static int dialogPasswordToggle = 0x7f0900ed;

    public static int dialogPb = 0x7f0900ee;

    public static int dialogTitle = 0x7f0900ef;

    public static int dialogUsernameET = 0x7f0900f0;

    public static int divider = 0x7f0900f9;

    public static int editProfile = 0x7f090108;

    public static int edtPrice = 0x7f09010b;

    public static int edtQty = 0x7f09010c;

    public static int email = 0x7f09010e;

    public static int emailET = 0x7f09010f;

    public static int emptyHistoryContainer = 0x7f090111;

    public static int emptyImg = 0x7f090112;

    public static int emptyOrderMessageTextView = 0x7f090113;

    public static int emptyText = 0x7f090114;

    public static int gif = 0x7f090130;

    public static int historyContainer = 0x7f09013b;

    public static int history_fragment = 0x7f09013c;

    public static int history_stock = 0x7f09013d;

    public static int icon = 0x7f090143;

    public static int iconCategory = 0x7f090144;

    public static int iconContainer = 0x7f090145;

    public static int iconSwipe = 0x7f090146;

    public static int imageUrl = 0x7f09014d;

    public static int imageView = 0x7f09014e;

    public static int imageView2 = 0x7f09014f;

    public static int imageView3 = 0x7f090150;

    public static int imageView4 = 0x7f090151;

    public static int imageView5 = 0x7f090152;

    public static int imageView6 = 0x7f090153;

    public static int imageView61 = 0x7f090154;

    public static int imageView7 = 0x7f090155;

    public static int img = 0x7f090156;

    public static int imgEmpty = 0x7f090157;

    public static int imgEmptyHistory = 0x7f090158;

    public static int infoCard = 0x7f09015d;

    public static int ivEmptyMenu = 0x7f090162;

    public static int layoutButtons = 0x7f090167;

    public static int layoutCashCashless = 0x7f090168;

    public static int layoutEditMode = 0x7f090169;

    public static int layoutSwitchButtons = 0x7f09016a;

    public static int leaveTypeSpinner = 0x7f09016b;

    public static int left_panel_scroll = 0x7f09016e;

    public static int logout = 0x7f090177;

    public static int main = 0x7f090179;

    public static int mainLogo = 0x7f09017a;

    public static int menuNameET = 0x7f090194;

    public static int minQty = 0x7f090197;

    public static int name = 0x7f0901b8;

    public static int nameCategory = 0x7f0901b9;

    public static int nameET = 0x7f0901ba;

    public static int nameProduct = 0x7f0901bb;

    public static int newPasswordET = 0x7f0901c8;

    public static int noteET = 0x7f0901ce;

    public static int notesContainer = 0x7f0901cf;

    public static int onlineOrderContainer = 0x7f0901d8;

    public static int order = 0x7f0901e7;

    public static int orderHeaderLayout = 0x7f0901e8;

    public static int orderPanelContainer = 0x7f0901e9;

    public static int overlayStokHabis = 0x7f0901ec;

    public static int passwordET = 0x7f0901f6;

    public static int passwordToggle = 0x7f0901f7;

    public static int pb = 0x7f0901fb;

    public static int pbBayarNanti = 0x7f0901fc;

    public static int pbCancel = 0x7f0901fd;

    public static int pbConfirm = 0x7f0901fe;

    public static int pbSetComplete = 0x7f0901ff;

    public static int phoneET = 0x7f090202;

    public static int poweredByTV = 0x7f090206;

    public static int priceContainer = 0x7f090208;

    public static int priceNameET = 0x7f090209;

    public static int priceTV = 0x7f09020a;

    public static int productNameET = 0x7f09020c;

    public static int profileIV = 0x7f09020d;

    public static int profile_fragment = 0x7f09020e;

    public static int progressBar = 0x7f09020f;

    public static int progressBarLoading = 0x7f090210;

    public static int qty = 0x7f090213;

    public static int qtyContainer = 0x7f090214;

    public static int remarks = 0x7f090219;

    public static int right_panel = 0x7f09021f;

    public static int rvCart = 0x7f090223;

    public static int rvCategories = 0x7f090224;

    public static int rvHistoryTransaction = 0x7f090225;

    public static int rvItems = 0x7f090226;

    public static int rvOrderItems = 0x7f090227;

    public static int rvOrders = 0x7f090228;

    public static int rvProduct = 0x7f090229;

    public static int rvStock = 0x7f09022a;

    public static int searchViewProduct = 0x7f090236;

    public static int setting = 0x7f090244;

    public static int spinnerDateFilter = 0x7f090256;

    public static int swiper = 0x7f09026c;

    public static int switchEditMode = 0x7f09026d;

    public static int switchVisible = 0x7f09026e;

    public static int text = 0x7f09027d;

    public static int textDate = 0x7f09027f;

    public static int textEmpty = 0x7f090280;

    public static int textEmptyHistory = 0x7f090281;

    public static int textError = 0x7f090283;

    public static int textMenu = 0x7f090284;

    public static int textPaymentMethod = 0x7f090285;

    public static int textPaymentType = 0x7f090286;

    public static int textSave = 0x7f090287;

    public static int textSign = 0x7f090288;

    public static int textStock = 0x7f09028c;

    public static int textTotal = 0x7f09028e;

    public static int textView = 0x7f09028f;

    public static int textView1 = 0x7f090290;

    public static int textView2 = 0x7f090291;

    public static int textView3 = 0x7f090292;

    public static int textView4 = 0x7f090293;

    public static int textView5 = 0x7f090294;

    public static int textView6 = 0x7f090295;

    public static int textView7 = 0x7f090296;

    public static int textView8 = 0x7f090297;

    public static int textView81 = 0x7f090298;

    public static int textView811 = 0x7f090299;

    public static int textViewOrderTitle = 0x7f09029a;

    public static int textViews = 0x7f09029b;

    public static int titleEmail = 0x7f0902a9;

    public static int titlePassword = 0x7f0902aa;

    public static int titleToolbar = 0x7f0902ab;

    public static int titleUsername = 0x7f0902ac;

    public static int toolbar = 0x7f0902b2;

    public static int toolbarTitle = 0x7f0902b3;

    public static int totalContainer = 0x7f0902b8;

    public static int totalPrice = 0x7f0902b9;

    public static int tvBadgeSource = 0x7f0902c6;

    public static int tvCustomerInfo = 0x7f0902c7;

    public static int tvCustomerName = 0x7f0902c8;

    public static int tvCustomerPhone = 0x7f0902c9;

    public static int tvDate = 0x7f0902ca;

    public static int tvDateRange = 0x7f0902cb;

    public static int tvEditLabel = 0x7f0902cc;

    public static int tvEmptyOrder = 0x7f0902cd;

    public static int tvGrandTotal = 0x7f0902ce;

    public static int tvHeader = 0x7f0902cf;

    public static int tvInfo = 0x7f0902d0;

    public static int tvItemCount = 0x7f0902d1;

    public static int tvItems = 0x7f0902d2;

    public static int tvModalTotalCount = 0x7f0902d3;

    public static int tvModalTotalPaid = 0x7f0902d4;

    public static int tvName = 0x7f0902d5;

    public static int tvNotes = 0x7f0902d6;

    public static int tvOrderItemName = 0x7f0902d7;

    public static int tvOrderItemPrice = 0x7f0902d8;

    public static int tvOrderLabel = 0x7f0902d9;

    public static int tvOrderSource = 0x7f0902da;

    public static int tvOrderTotal = 0x7f0902db;

    public static int tvPaymentType = 0x7f0902dc;

    public static int tvPeriodInfo = 0x7f0902dd;

    public static int tvPrice = 0x7f0902de;

    public static int tvQty = 0x7f0902df;

    public static int tvQuantity = 0x7f0902e0;

    public static int tvRefNo = 0x7f0902e1;

    public static int tvSelectedRange = 0x7f0902e2;

    public static int tvServingType = 0x7f0902e3;

    public static int tvStatus = 0x7f0902e4;

    public static int tvStokHabis = 0x7f0902e5;

    public static int tvSubtotal = 0x7f0902e6;

    public static int tvSummaryData = 0x7f0902e7;

    public static int tvTime = 0x7f0902e8;

    public static int tvTitle = 0x7f0902e9;

    public static int tvTotal = 0x7f0902ea;

    public static int tvTotalCash = 0x7f0902eb;

    public static int tvTotalCashCount = 0x7f0902ec;

    public static int tvTotalCashless = 0x7f0902ed;

    public static int tvTotalCashlessCount = 0x7f0902ee;

    public static int tvTotalLabel = 0x7f0902ef;

    public static int tvTotalPaid = 0x7f0902f0;

    public static int tvTotalPaidCount = 0x7f0902f1;

    public static int uom = 0x7f0902f5;

    public static int username = 0x7f0902f8;

    public static int usernameET = 0x7f0902f9;

    public static int vertical_guide = 0x7f0902fb;

    public static int view = 0x7f0902fd;

    public static int view2 = 0x7f0902fe;

    public static int view4 = 0x7f0902ff;

    public static int view5 = 0x7f090300;

    public static int viewHeaderLine = 0x7f090301;

    public static int viewInfoLine = 0x7f090302;

    public static int viewTotalLine = 0x7f090303;
  }

  public static final class layout {
    private layout() {}

    public static int activity_add_menu = 0x7f0c001c;

    public static int activity_add_new_product = 0x7f0c001d;

    public static int activity_add_stock = 0x7f0c001e;

    public static int activity_edit_profile = 0x7f0c001f;

    public static int activity_history_transaction = 0x7f0c0020;

    public static int activity_login = 0x7f0c0021;

    public static int activity_main = 0x7f0c0022;

    public static int activity_orders = 0x7f0c0023;

    public static int activity_splash = 0x7f0c0025;

    public static int bottom_sheet_payment_breakdown = 0x7f0c0027;

    public static int custom_simple_spinner_dropdown_item = 0x7f0c0029;

    public static int custom_simple_spinner_item = 0x7f0c002a;

    public static int dialog_history_detail = 0x7f0c003a;

    public static int dialog_login_focus = 0x7f0c003b;

    public static int dialog_new_order_confirmation = 0x7f0c003c;

    public static int dialog_online_order_detail = 0x7f0c003d;

    public static int dialog_order_confirmation = 0x7f0c003e;

    public static int dialog_struk = 0x7f0c003f;

    public static int dialog_summary_struk = 0x7f0c0040;

    public static int dialog_transaction_detail = 0x7f0c0041;

    public static int fragment_cart = 0x7f0c0043;

    public static int fragment_dashboard = 0x7f0c0044;

    public static int fragment_profile = 0x7f0c0045;

    public static int fragment_stock = 0x7f0c0046;

    public static int item_cart = 0x7f0c0049;

    public static int item_category = 0x7f0c004a;

    public static int item_category_header = 0x7f0c004b;

    public static int item_category_menu = 0x7f0c004c;

    public static int item_empty_category = 0x7f0c004d;

    public static int item_history_transaction = 0x7f0c004e;

    public static int item_online_order = 0x7f0c004f;

    public static int item_order_simple = 0x7f0c0050;

    public static int item_product = 0x7f0c0051;

    public static int item_stock = 0x7f0c0052;

    public static int item_transaction_detail = 0x7f0c0053;

    public static int out_stock = 0x7f0c008d;

    public static int update_stock = 0x7f0c0093;
  }

  public static final class menu {
    private menu() {}

    public static int menu_bottom = 0x7f0e0000;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_kedaimasterlg = 0x7f0f0000;

    public static int ic_kedaimasterlg_foreground = 0x7f0f0001;

    public static int ic_kedaimasterlg_round = 0x7f0f0002;

    public static int ic_launcher = 0x7f0f0003;

    public static int ic_launcher_round = 0x7f0f0004;
  }

  public static final class raw {
    private raw() {}

    public static int notification_sound = 0x7f1101e8;
  }

  public static final class string {
    private string() {}

    public static int achmad_azwar_misbah = 0x7f12001b;

    public static int add_note = 0x7f12001c;

    public static int app_name = 0x7f12001e;

    public static int gcm_defaultSenderId = 0x7f12004a;

    public static int google_api_key = 0x7f12004b;

    public static int google_app_id = 0x7f12004c;

    public static int google_crash_reporting_api_key = 0x7f12004d;

    public static int google_storage_bucket = 0x7f12004e;

    public static int hello_blank_fragment = 0x7f12004f;

    public static int login = 0x7f120057;

    public static int lorem = 0x7f120058;

    public static int menu_cart = 0x7f12007f;

    public static int menu_dashboard = 0x7f120080;

    public static int menu_profile = 0x7f120081;

    public static int menu_stock = 0x7f120082;

    public static int powered_by = 0x7f1200c8;

    public static int project_id = 0x7f1200c9;
  }

  public static final class style {
    private style() {}

    public static int AppTheme_SearchView = 0x7f13000c;

    public static int Base_Theme_KedaiMaster = 0x7f13005b;

    public static int CustomChipStyle = 0x7f130125;

    public static int DialogSlideUp = 0x7f130126;

    public static int NoTheme_KedaiMaster = 0x7f13013b;

    public static int Theme_AppCompat_Translucent = 0x7f130227;

    public static int Theme_KedaiMaster = 0x7f13022e;

    public static int dialog_animation = 0x7f13046e;
  }

  public static final class xml {
    private xml() {}

    public static int backup_rules = 0x7f150000;

    public static int data_extraction_rules = 0x7f150001;
  }
}
