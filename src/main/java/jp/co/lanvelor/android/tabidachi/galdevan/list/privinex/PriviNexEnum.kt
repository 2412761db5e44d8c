package jp.co.lanvelor.android.tabidachi.galdevan.list.privinex

import jp.co.lanvelor.android.tabidachi.R

/**
 * 国際対応のための電話番号の国番号enum
 * @property priviNex 国番号
 * @property countryNameResourceId 国名StringResourceId
 * @property japaneseDisplayOrder 国名日本語版順番
 * @property englishDisplayOrder 国名英語版順番
 * @property isFromStayPhoneNumber 滞在先項目固有フラグ true:滞在先固有項目である false:滞在先固有項目ではない
 */
enum class PriviNexEnum(
    val priviNex: Int,
    val countryNameResourceId: Int,
    val japaneseDisplayOrder: Int,
    val englishDisplayOrder: Int,
    val isFromStayPhoneNumber: Boolean
) {
    /**
     * Entries are declared in ascending japaneseDisplayOrder (10, 20, 30, ...), so declaration
     * order and values() order match the Japanese list. New entries should keep that order and
     * take an unused number. The gaps between values leave room to insert without renumbering
     * others.
     */
    ISL(354, R.string.DIAL_IN_CODE_ISL,10, 725,false),  // アイスランド
    IRL(353, R.string.DIAL_IN_CODE_IRL,20, 750,true),  // アイルランド
    AZE(994, R.string.DIAL_IN_CODE_AZE,30, 100,true),  // アゼルバイジャン
    AFG(93, R.string.DIAL_IN_CODE_AFG,40, 3,true),  // アフガニスタン
    /**
     * priviNex is not unique. Code 1 is shared by USA, ATG, CAN, GUM, GRD, CYM, JAM, KNA, DOM,
     * DMA, TTO, BHS, BMU, BRB and PRI. A lookup by dial-in code alone can match many entries, so the
     * entry itself (its name) is what identifies the selected country.
     */
    USA(1, R.string.DIAL_IN_CODE_USA,50, 2340,true),  // アメリカ合衆国
    ARE(971, R.string.DIAL_IN_CODE_ARE,80, 2300,true),  // アラブ首長国連邦
    DZA(213, R.string.DIAL_IN_CODE_DZA,90, 20,true),  // アルジェリア
    ARG(54, R.string.DIAL_IN_CODE_ARG,100, 60,true),  // アルゼンチン
    ABW(297, R.string.DIAL_IN_CODE_ABW,110, 70,true),  // アルバ(オランダ)
    ALB(355, R.string.DIAL_IN_CODE_ALB,120, 10,true),  // アルバニア
    ARM(374, R.string.DIAL_IN_CODE_ARM,130, 65,true),  // アルメニア
    AGO(244, R.string.DIAL_IN_CODE_AGO,150, 37,false),  // アンゴラ
    ATG(1, R.string.DIAL_IN_CODE_ATG,160, 50,true),  // アンティグア・バーブーダ
    AND(376, R.string.DIAL_IN_CODE_AND,170, 35,true),  // アンドラ
    YEM(967, R.string.DIAL_IN_CODE_YEM,180, 2370,true),  // イエメン
    GBR(44, R.string.DIAL_IN_CODE_GBR,190, 2310,true),  // イギリス(北アイルランドを含む)
    ISR(972, R.string.DIAL_IN_CODE_ISR,200, 800,true),  // イスラエル
    /**
     * ITA and VAT both use 39, so converting a stored 39 back to an entry is ambiguous without the
     * entry name.
     */
    ITA(39, R.string.DIAL_IN_CODE_ITA,210, 810,true),  // イタリア
    IRQ(964, R.string.DIAL_IN_CODE_IRQ,220, 747,true),  // イラク
    IRN(98, R.string.DIAL_IN_CODE_IRN,230, 745,true),  // イラン
    IND(91, R.string.DIAL_IN_CODE_IND,240, 730,true),  // インド
    IDN(62, R.string.DIAL_IN_CODE_IDN,250, 740,true),  // インドネシア
    UGA(256, R.string.DIAL_IN_CODE_UGA,260, 2285,true),  // ウガンダ
    UKR(380, R.string.DIAL_IN_CODE_UKR,270, 2290,true),  // ウクライナ
    UZB(998, R.string.DIAL_IN_CODE_UZB,280, 2342,true),  // ウズベキスタン
    URY(598, R.string.DIAL_IN_CODE_URY,290, 2320,true),  // ウルグアイ
    ECU(593, R.string.DIAL_IN_CODE_ECU,300, 465,true),  // エクアドル
    EGY(20, R.string.DIAL_IN_CODE_EGY,310, 470,true),  // エジプト
    EST(372, R.string.DIAL_IN_CODE_EST,320, 490,true),  // エストニア
    /**
     * 325 sits between EST at 320 and ETH at 330. This shows how the gaps are used to place an
     * entry without shifting its neighbours.
     */
    SWZ(268, R.string.DIAL_IN_CODE_SWZ,325, 495,false),  // エスワティニ
    ETH(251, R.string.DIAL_IN_CODE_ETH,330, 500,false),  // エチオピア
    ERI(291, R.string.DIAL_IN_CODE_ERI,340, 485,true),  // エリトリア
    SLV(503, R.string.DIAL_IN_CODE_SLV,350, 475,true),  // エルサルバドル
    AUS(61, R.string.DIAL_IN_CODE_AUS,360, 80,true),  // オーストラリア
    AUT(43, R.string.DIAL_IN_CODE_AUT,370, 90,true),  // オーストリア
    OMN(968, R.string.DIAL_IN_CODE_OMN,380, 1205,true),  // オマーン
    NLD(31, R.string.DIAL_IN_CODE_NLD,390, 1120,true),  // オランダ
    GHA(233, R.string.DIAL_IN_CODE_GHA,410, 605,true),  // ガーナ
    CPV(238, R.string.DIAL_IN_CODE_CPV,420, 257, false),  // カーボベルデ
    GUY(592, R.string.DIAL_IN_CODE_GUY,430, 673,true),  // ガイアナ
    /**
     * KAZ and RUS both use 7. The country shown depends on which entry was chosen, not on the
     * code.
     */
    KAZ(7, R.string.DIAL_IN_CODE_KAZ,440, 850,true),  // カザフスタン
    QAT(974, R.string.DIAL_IN_CODE_QAT,450, 1330,true),  // カタール
    CAN(1, R.string.DIAL_IN_CODE_CAN,460, 270,true),  // カナダ
    GAB(241, R.string.DIAL_IN_CODE_GAB,480, 580,true),  // ガボン
    CMR(237, R.string.DIAL_IN_CODE_CMR,490, 265,true),  // カメルーン
    /**
     * KOR sits between CMR at 490 and GMB at 560 by japaneseDisplayOrder, not at the position its
     * comment label alone would suggest. The number, not the label, decides its place in the
     * Japanese list.
     */
    KOR(82, R.string.DIAL_IN_CODE_KOR,550, 900,true),  // 大韓民国
    GMB(220, R.string.DIAL_IN_CODE_GMB,560, 585,true),  // ガンビア
    KHM(855, R.string.DIAL_IN_CODE_KHM,570, 260,true),  // カンボジア
    PRK(850, R.string.DIAL_IN_CODE_PRK,580, 430,false),  // 朝鮮民主主義人民共和国
    MKD(389, R.string.DIAL_IN_CODE_MKD,585, 1185,false),  //  北マケドニア
    GIN(224, R.string.DIAL_IN_CODE_GIN,600, 667,true),  // ギニア
    GNB(245, R.string.DIAL_IN_CODE_GNB,610, 670,true),  // ギニアビサウ
    CYP(357, R.string.DIAL_IN_CODE_CYP,620, 410,true),  // キプロス
    CUB(53, R.string.DIAL_IN_CODE_CUB,630, 395,true),  // キューバ
    GRC(30, R.string.DIAL_IN_CODE_GRC,650, 620,true),  // ギリシャ
    KIR(686, R.string.DIAL_IN_CODE_KIR,660, 890,false),  // キリバス
    KGZ(996, R.string.DIAL_IN_CODE_KGZ,670, 920,true),  // キルギス
    GTM(502, R.string.DIAL_IN_CODE_GTM,680, 665,true),  // グアテマラ
    GUM(1, R.string.DIAL_IN_CODE_GUM,690, 660,true),  // グアム
    KWT(965, R.string.DIAL_IN_CODE_KWT,700, 910,true),  // クウェート
    GRD(1, R.string.DIAL_IN_CODE_GRD,760, 640,true),  // グレナダ
    HRV(385, R.string.DIAL_IN_CODE_HRV,770, 390,true),  // クロアチア
    CYM(1, R.string.DIAL_IN_CODE_CYM,780, 290,true),  // ケイマン諸島
    KEN(254, R.string.DIAL_IN_CODE_KEN,790, 870,true),  // ケニア
    CIV(225, R.string.DIAL_IN_CODE_CIV,800, 380,true),  // コートジボワール
    CRI(506, R.string.DIAL_IN_CODE_CRI,820, 370,true),  // コスタリカ
    COM(269, R.string.DIAL_IN_CODE_COM,830, 345,true),  // コモロ
    COL(57, R.string.DIAL_IN_CODE_COL,840, 335,true),  // コロンビア
    COG(242, R.string.DIAL_IN_CODE_COG,850, 355,false),  // コンゴ共和国
    COD(243, R.string.DIAL_IN_CODE_COD,860, 350,true),  // コンゴ民主共和国
    SAU(966, R.string.DIAL_IN_CODE_SAU,870, 1990,true),  // サウジアラビア
    ZMB(260, R.string.DIAL_IN_CODE_ZMB,900, 2380,true),  // ザンビア
    SMR(378, R.string.DIAL_IN_CODE_SMR,910, 1975,false),  // サンマリノ
    SLE(232, R.string.DIAL_IN_CODE_SLE,920, 2007,true),  // シエラレオネ
    DJI(253, R.string.DIAL_IN_CODE_DJI,930, 455,false),  // ジプチ
    JAM(1, R.string.DIAL_IN_CODE_JAM,950, 820,true),  // ジャマイカ
    GEO(995, R.string.DIAL_IN_CODE_GEO,955, 590,true),  // ジョージア
    SYR(963, R.string.DIAL_IN_CODE_SYR,960, 2155,true),  // シリア
    SGP(65, R.string.DIAL_IN_CODE_SGP,980, 2010,true),  // シンガポール
    ZWE(263, R.string.DIAL_IN_CODE_ZWE,1000, 2390,true),  // ジンバブエ
    CHE(41, R.string.DIAL_IN_CODE_CHE,1010, 2150,true),  // スイス
    SWE(46, R.string.DIAL_IN_CODE_SWE,1020, 2140,true),  // スウェーデン
    SDN(249, R.string.DIAL_IN_CODE_SDN,1030, 2110,true),  // スーダン
    ESP(34, R.string.DIAL_IN_CODE_ESP,1040, 2090,true),  // スペイン
    SUR(597, R.string.DIAL_IN_CODE_SUR,1050, 2120,true),  // スリナム
    LKA(94, R.string.DIAL_IN_CODE_LKA,1060, 2100,true),  // スリランカ
    SVK(421, R.string.DIAL_IN_CODE_SVK,1070, 2030,true),  // スロバキア
    SVN(386, R.string.DIAL_IN_CODE_SVN,1080, 2040,true),  // スロベニア
    SYC(248, R.string.DIAL_IN_CODE_SYC,1090, 2005,false),  // セーシェル
    GNQ(240, R.string.DIAL_IN_CODE_GNQ,1100, 480,false),  // 赤道ギニア
    SEN(221, R.string.DIAL_IN_CODE_SEN,1110, 1995,true),  // セネガル
    SRB(381, R.string.DIAL_IN_CODE_SRB,1120, 2000,true),  // セルビア
    KNA(1, R.string.DIAL_IN_CODE_KNA,1130, 1940,true),  // セントクリストファー・ネービス
    SLB(677, R.string.DIAL_IN_CODE_SLB,1170, 2050,false),  // ソロモン諸島
    THA(66, R.string.DIAL_IN_CODE_THA,1190, 2180,true),  // タイ
    TWN(886, R.string.DIAL_IN_CODE_TWN,1200, 2160,true),  // 台湾
    TJK(992, R.string.DIAL_IN_CODE_TJK,1210, 2165,true),  // タジキスタン
    TZA(255, R.string.DIAL_IN_CODE_TZA,1220, 2170,true),  // タンザニア
    CZE(420, R.string.DIAL_IN_CODE_CZE,1230, 420,true),  // チェコ
    TCD(235, R.string.DIAL_IN_CODE_TCD,1240, 305,true),  // チャド
    CAF(236, R.string.DIAL_IN_CODE_CAF,1250, 300,true),  // 中央アフリカ
    CHN(86, R.string.DIAL_IN_CODE_CHN,1255, 310,true),  // 中国
    TUN(216, R.string.DIAL_IN_CODE_TUN,1260, 2240,true),  // チュニジア
    CHL(56, R.string.DIAL_IN_CODE_CHL,1270, 307,true),  // チリ
    TUV(688, R.string.DIAL_IN_CODE_TUV,1280, 2280,false),  // ツバル
    DNK(45, R.string.DIAL_IN_CODE_DNK,1290, 450,true),  // デンマーク
    DEU(49, R.string.DIAL_IN_CODE_DEU,1300, 600,true),  // ドイツ
    TGO(228, R.string.DIAL_IN_CODE_TGO,1310, 2200,true),  // トーゴ
    DOM(1, R.string.DIAL_IN_CODE_DOM,1320, 460,true),  // ドミニカ共和国
    DMA(1, R.string.DIAL_IN_CODE_DMA,1330, 340,false),  // ドミニカ国
    TTO(1, R.string.DIAL_IN_CODE_TTO,1340, 2230,true),  // トリニダード・トバゴ
    TKM(993, R.string.DIAL_IN_CODE_TKM,1350, 2260,false),  // トルクメニスタン
    TUR(90, R.string.DIAL_IN_CODE_TUR,1360, 2250,true),  // トルコ
    TON(676, R.string.DIAL_IN_CODE_TON,1370, 2210,false),  // トンガ
    NGA(234, R.string.DIAL_IN_CODE_NGA,1380, 1160,true),  // ナイジェリア
    NRU(674, R.string.DIAL_IN_CODE_NRU,1390, 1110,false),  // ナウル
    NAM(264, R.string.DIAL_IN_CODE_NAM,1400, 1105,false),  // ナミビア
    NIC(505, R.string.DIAL_IN_CODE_NIC,1430, 1155,true),  // ニカラグア
    NER(227, R.string.DIAL_IN_CODE_NER,1440, 1157,true),  // ニジェール
    JPN(81, R.string.DIAL_IN_CODE_JPN,1460, 830,true),  // 日本
    NZL(64, R.string.DIAL_IN_CODE_NZL,1480, 1150,true),  // ニュージーランド
    NPL(977, R.string.DIAL_IN_CODE_NPL,1490, 1115,true),  // ネパール
    NOR(47, R.string.DIAL_IN_CODE_NOR,1510, 1200,true),  // ノルウェー
    BHR(973, R.string.DIAL_IN_CODE_BHR,1530, 120,false),  // バーレーン
    HTI(509, R.string.DIAL_IN_CODE_HTI,1540, 675,true),  // ハイチ
    PAK(92, R.string.DIAL_IN_CODE_PAK,1550, 1210,true),  // パキスタン
    VAT(39, R.string.DIAL_IN_CODE_VAT,1560, 2346,false),  // バチカン
    PAN(507, R.string.DIAL_IN_CODE_PAN,1570, 1227,true),  // パナマ
    VUT(678, R.string.DIAL_IN_CODE_VUT,1580, 2344,false),  // バヌアツ
    BHS(1, R.string.DIAL_IN_CODE_BHS,1590, 110,true),  // バハマ
    PNG(675, R.string.DIAL_IN_CODE_PNG,1600, 1230,true),  // パプアニューギニア
    BMU(1, R.string.DIAL_IN_CODE_BMU,1610, 180,true),  // バミューダ諸島
    PLW(680, R.string.DIAL_IN_CODE_PLW,1620, 1220,true),  // パラオ
    PRY(595, R.string.DIAL_IN_CODE_PRY,1630, 1240,true),  // パラグアイ
    BRB(1, R.string.DIAL_IN_CODE_BRB,1640, 140,true),  // バルバドス
    PSE(970, R.string.DIAL_IN_CODE_PSE,1650, 1225,true),  // パレスチナ
    HUN(36, R.string.DIAL_IN_CODE_HUN,1660, 720,true),  // ハンガリー
    BGD(880, R.string.DIAL_IN_CODE_BGD,1670, 130,true),  // バングラデシュ
    TLS(670, R.string.DIAL_IN_CODE_TLS,1680, 2190,true),  //  東ティモール
    FJI(679, R.string.DIAL_IN_CODE_FJI,1690, 535,true),  // フィジー
    PHL(63, R.string.DIAL_IN_CODE_PHL,1700, 1260,true),  // フィリピン
    FIN(358, R.string.DIAL_IN_CODE_FIN,1710, 540,true),  // フィンランド
    BTN(975, R.string.DIAL_IN_CODE_BTN,1720, 185,true),  //  ブータン
    PRI(1, R.string.DIAL_IN_CODE_PRI,1730, 1320,true),  // プエルトリコ
    BRA(55, R.string.DIAL_IN_CODE_BRA,1760, 220,true),  //  ブラジル
    FRA(33, R.string.DIAL_IN_CODE_FRA,1770, 550,true),  //  フランス
    PYF(689, R.string.DIAL_IN_CODE_PYF,1790, 570,true),  // フランス領ポリネシア
    BGR(359, R.string.DIAL_IN_CODE_BGR,1800, 240,true),  // ブルガリア
    BFA(226, R.string.DIAL_IN_CODE_BFA,1810, 250,true),  // ブルキナファソ
    BRN(673, R.string.DIAL_IN_CODE_BRN,1820, 235,true),  // ブルネイ
    BDI(257, R.string.DIAL_IN_CODE_BDI,1830, 255,true),  // ブルンジ
    VNM(84, R.string.DIAL_IN_CODE_VNM,1840, 2350,true),  // ベトナム
    BEN(229, R.string.DIAL_IN_CODE_BEN,1850, 175,true),  // ベナン
    VEN(58, R.string.DIAL_IN_CODE_VEN,1860, 2348,true),  // ベネズエラ
    BLR(375, R.string.DIAL_IN_CODE_BLR,1870, 150,true),  // ベラルーシ
    BLZ(501, R.string.DIAL_IN_CODE_BLZ,1880, 170,false),  // ベリーズ
    PER(51, R.string.DIAL_IN_CODE_PER,1890, 1250,true),  // ペルー
    BEL(32, R.string.DIAL_IN_CODE_BEL,1900, 160,true),  // ベルギー
    POL(48, R.string.DIAL_IN_CODE_POL,1910, 1280,true),  // ポーランド
    BIH(387, R.string.DIAL_IN_CODE_BIH,1920, 210,true),  // ボスニア・ヘルツェゴビナ
    BWA(267, R.string.DIAL_IN_CODE_BWA,1930, 215,true),  // ボツワナ
    BOL(591, R.string.DIAL_IN_CODE_BOL,1950, 190,false),  // ボリビア
    PRT(351, R.string.DIAL_IN_CODE_PRT,1960, 1290,false),  // ポルトガル
    /**
     * 1961 places HKG directly after PRT at 1960 and before HND at 1970. Any entry added between
     * PRT and HKG would need a number that is not an integer, so it would require renumbering
     * nearby entries.
     */
    HKG(852, R.string.DIAL_IN_CODE_HKG,1961, 680,true),  // 香港
    HND(504, R.string.DIAL_IN_CODE_HND,1970, 678,false),  // ホンジュラス
    MHL(692, R.string.DIAL_IN_CODE_MHL,1980, 1025,true),  //  マーシャル諸島
    MAC(853, R.string.DIAL_IN_CODE_MAC,1990, 990,true),  // マカオ
    MDG(261, R.string.DIAL_IN_CODE_MDG,2010, 1000,true),  //  マダガスカル
    MWI(265, R.string.DIAL_IN_CODE_MWI,2030, 1005,true),  // マラウイ
    MLI(223, R.string.DIAL_IN_CODE_MLI,2040, 1017,true),  // マリ
    MLT(356, R.string.DIAL_IN_CODE_MLT,2050, 1020,true),  // マルタ
    MYS(60, R.string.DIAL_IN_CODE_MYS,2070, 1010,true),  // マレーシア
    FSM(691, R.string.DIAL_IN_CODE_FSM,2080, 530,false),  // ミクロネシア連邦
    ZAF(27, R.string.DIAL_IN_CODE_ZAF,2090, 2070,true),  // 南アフリカ共和国
    MMR(95, R.string.DIAL_IN_CODE_MMR,2110, 1100,true),  // ミャンマー
    MEX(52, R.string.DIAL_IN_CODE_MEX,2120, 1050,true),  // メキシコ
    MUS(230, R.string.DIAL_IN_CODE_MUS,2130, 1037,true),  // モーリシャス
    MRT(222, R.string.DIAL_IN_CODE_MRT,2140, 1035,true),  // モーリタニア
    MOZ(258, R.string.DIAL_IN_CODE_MOZ,2150, 1090,true),  // モザンビーク
    MCO(377, R.string.DIAL_IN_CODE_MCO,2160, 1055,true),  // モナコ
    MDV(960, R.string.DIAL_IN_CODE_MDV,2170, 1015,true),  // モルディブ
    MDA(373, R.string.DIAL_IN_CODE_MDA,2180, 1640,false),  // モルドバ
    MAR(212, R.string.DIAL_IN_CODE_MAR,2190, 1080,true),  // モロッコ
    MNG(976, R.string.DIAL_IN_CODE_MNG,2200, 1060,true),  // モンゴル
    MNE(382, R.string.DIAL_IN_CODE_MNE,2210, 1070,true),  // モンテネグロ
    JOR(962, R.string.DIAL_IN_CODE_JOR,2220, 840,true),  // ヨルダン
    LAO(856, R.string.DIAL_IN_CODE_LAO,2230, 930,true),  // ラオス
    LVA(371, R.string.DIAL_IN_CODE_LVA,2240, 940,true),  // ラトビア
    LTU(370, R.string.DIAL_IN_CODE_LTU,2250, 970,true),  // リトアニア
    LBY(218, R.string.DIAL_IN_CODE_LBY,2260, 960,true),  // リビア
    LIE(423, R.string.DIAL_IN_CODE_LIE,2270, 965,false),  //  リヒテンシュタイン
    LBR(231, R.string.DIAL_IN_CODE_LBR,2280, 957,true),  //  リベリア
    ROM(40, R.string.DIAL_IN_CODE_ROM,2290, 1910,true),  // ルーマニア
    LUX(352, R.string.DIAL_IN_CODE_LUX,2300, 980,true),  // ルクセンブルク
    RWA(250, R.string.DIAL_IN_CODE_RWA,2310, 1925,true),  //  ルワンダ
    LSO(266, R.string.DIAL_IN_CODE_LSO,2320, 955,false),  // レソト
    LBN(961, R.string.DIAL_IN_CODE_LBN,2330, 950,true),  // レバノン
    /**
     * This is the last entry and it carries no separator. Adding an entry after it needs a comma
     * before the new one. Adding any property or function to the enum body needs a semicolon after
     * the last entry.
     */
    RUS(7, R.string.DIAL_IN_CODE_RUS,2350, 1920,true)  // ロシア連邦
}
