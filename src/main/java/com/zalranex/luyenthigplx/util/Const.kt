package com.zalranex.luyenthigplx.util

// Quy ước: id của câu hỏi có ý nghĩa như sau
// 0: câu điểm liệt
// -1: câu làm sai
const val CAU_DIEM_LIET_ID = 0
/**
 * Both sentinels are zero or negative, so they cannot clash with real question ids, which start at
 * KHAI_NIEM_START_ID = 1.
 */
const val CAU_LAM_SAI_ID = -1

// Biển báo nằm từ BIEN_BAO_START_ID -> HET
// 00: biển cấm
// 01: biển nguy hiểm
// 02: biển hiệu lệnh
// 03: biển chỉ dẫn
// 04: biển phụ
const val BIEN_BAO_START_ID = 305
const val BIEN_CAM_ID = 0
const val BIEN_NGUY_HIEM_ID = 1
const val BIEN_HIEU_LENH_ID = 2
const val BIEN_CHI_DAN_ID = 3
const val BIEN_PHU_ID = 4
const val VACH_KE_DUONG_ID = 5
/**
 * Counts the sign types 0 to 5 above, so adding a type means raising this count.
 */
const val SO_LUONG_LOAI_BIEN = 6

const val CAU_TAO_START_ID = 270
const val NGHIEP_VU_START_ID = 167
const val KY_THUAT_START_ID = 214
const val VAN_HOA_START_ID = 193
const val SA_HINH_START_ID = 487

const val KHAI_NIEM_START_ID = 1

/**
 * State question. StateQuestion = {0: unknown/un choose question
 * 1: correct, -1: wrong}
 */
const val STATE_UNKNOWN = 0
const val STATE_CORRECT = 1
const val STATE_WRONG = -1

// id questions for every certificate. certificate_id = {60: allQuestion, ....}
const val CERTIFICATE_ALL = 60
/**
 * Ids 61 to 70 run contiguously after CERTIFICATE_ALL.
 */
const val CERTIFICATE_A1 = 61
const val CERTIFICATE_A2 = 62
const val CERTIFICATE_A3 = 63
const val CERTIFICATE_A4 = 64
const val CERTIFICATE_B1 = 65
const val CERTIFICATE_B2 = 66
const val CERTIFICATE_C = 67
const val CERTIFICATE_D = 68
const val CERTIFICATE_E = 69
const val CERTIFICATE_F = 70

// cấu trúc của 1 đề thi là mảng size = 7, mỗi phần tử là số câu hỏi của một phần
val A1_EXAM_STRUCTURE = arrayOf(11, 0, 0, 2, 0, 8, 4)
val A2_EXAM_STRUCTURE = arrayOf(8, 0, 1, 1, 1, 10, 4)
val A34_EXAM_STRUCTURE = arrayOf(9, 0, 1, 1, 0, 9, 5)
val B1_EXAM_STRUCTURE = arrayOf(9, 0, 1, 3, 1, 9, 7)
val B2_EXAM_STRUCTURE = arrayOf(10, 1, 1, 3, 2, 10, 8)
val C_EXAM_STRUCTURE = arrayOf(12, 1, 2, 3, 3, 12, 7)
val DEF_EXAM_STRUCTURE = arrayOf(12, 2, 2, 4, 2, 13, 10)

/**
 * These are key prefixes; an id is appended to each to form the full storage key.
 */
const val QUESTION_STATE = "question_state_"
const val QUESTION_ANSWERED = "question_answered_"
const val LAST_STOP_INDEX = "last_stop_index_"
const val EXAM_STATE = "exam_state_"

const val KEY_BANG = "bang"
const val KEY_CORRECT = "correct"
const val KEY_WRONG = "wrong"
const val KEY_EMPTY = "empty"
const val KEY_ANSWERED = "answered"
const val KEY_CERTIFICATE_ID = "certificate_id"
const val KEY_SHOW_EXAM_INFO = "show_exam_info"
const val KEY_SKIP_GUIDANCE = "skip_guidance"
const val KEY_COLOR_PRIMARY = "key_color_primary"
const val KEY_SETTING_REMINDER = "key_setting_reminder"
const val KEY_SETTING_REMIND_HOUR = "key_setting_remind_hour"
const val KEY_SETTING_REMIND_MINUTE = "key_setting_remind_minute"

/**
 * The literal is above Int.MAX_VALUE, so toInt() wraps it to a negative ARGB int with full alpha.
 */
const val DEFAULT_COLOR_PRIMARY = 0xff45C9EC.toInt()
const val DEFAULT_REMIND_HOUR = 20
const val DEFAULT_REMIND_MINUTE = 0

const val SHOW_ADS = true
const val MIN_CLICK_PERIOD = 1000L
