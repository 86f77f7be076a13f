package com.renrario.pro.api.models.answers

/**
 * Declares an answer class with no fields, constructor parameters or members.
 */
class SidWrapper
