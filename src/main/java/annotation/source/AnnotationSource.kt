/*
 * Wraps an annotation as a SourceElement whose containing file is always
 * SourceFile.NO_SOURCE_FILE.
 */
package annotation.source

import source.SourceElement
import source.SourceFile
import java.lang.annotation.Annotation

/**
 * A [SourceElement] wrapping a [java.lang.annotation.Annotation].
 */
class AnnotationSource (val annotation: Annotation): SourceElement {

    override fun getContainingFile(): SourceFile {
        return SourceFile.NO_SOURCE_FILE
    }
}
