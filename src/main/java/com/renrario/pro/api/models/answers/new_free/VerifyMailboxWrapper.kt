/*
 * Declares an answer class with no fields, constructor parameters or members.
 */
package com.renrario.pro.api.models.answers.new_free

class VerifyMailboxWrapper
