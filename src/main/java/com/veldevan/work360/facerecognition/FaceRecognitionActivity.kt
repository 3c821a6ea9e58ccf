// SCAFFOLD PLACEHOLDER: replace with the real class
package com.veldevan.work360.facerecognition
class FaceRecognitionActivity : com.veldevan.work360.util.BaseActivity()
